/*
 * Lists tasks from a shared MainViewModel as rows of a title and a button. onViewCreated observes
 * the model's task list and rebuilds every row on each change. refresh only asks the model to
 * load, so rows change only through that observer. A button click posts an event on the
 * show_task_dialog channel for other code to turn into a dialog.
 */
package com.zm.module.task.component

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseFragment

import component.BaseRedPacketDialog

import data.CircleInfo
import data.ShowTaskDialogEntity
import data.TaskEntity

import service.ITaskFragment

/** The task page: the server's tasks; a claimable one opens its reward dialog. */
@Route(path = "/module_task/index")
class TaskFragment : BaseFragment(), ITaskFragment {

    /**
     * Built in onCreateView and refilled by show, so show must not run before the view exists.
     */
    private lateinit var list: LinearLayout
    /** The main page's own, when it shows this page, so that its task badge follows the list. */
    private val viewModel by lazy {
        (parentFragment?.let { ViewModelProviders.of(it) } ?: ViewModelProviders.of(requireActivity())).get(MainViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner stops updates once the view is gone; a null list clears the rows.
        viewModel.tasks.observe(viewLifecycleOwner) { tasks -> show(tasks.orEmpty()) }
    }

    private fun show(tasks: List<TaskEntity>) {
        list.removeAllViews()
        tasks.forEach { task ->
            val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(24, 16, 24, 16) }
            row.addView(TextView(context).apply { text = "${task.title}  +${task.max_coin}元宝" },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(Button(context).apply {
                // Status 1 is claimable and the only enabled state, so only it can post; 2 is
                // done, and any other value means not yet done.
                text = when (task.button_status) { 1 -> "领取"; 2 -> "已完成"; else -> "去完成" }
                isEnabled = task.button_status == 1
                setOnClickListener {
                    // The event carries the TASK reward type and a CircleInfo built from the
                    // task's id and coin fields.
                    LiveEventBus.get("show_task_dialog", ShowTaskDialogEntity::class.java).post(
                        ShowTaskDialogEntity(BaseRedPacketDialog.RewardType.TASK,
                            CircleInfo(task.task_id, task.max_coin, task.coin, task.red_packet))
                    )
                }
            })
            list.addView(row)
        }
    }

    override fun refresh() {
        viewModel.loadTasks()
    }
}
