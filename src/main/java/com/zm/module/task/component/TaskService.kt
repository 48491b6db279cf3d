/*
 * Finds every TaskFragment among the children of the fragment shown by KueRouter and calls refresh
 * on each. The router creates it for its route, and init does nothing.
 */
package com.zm.module.task.component

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.router.KueRouter

import service.ITaskService

/** Reloads the task page shown in the main page. */
@Route(path = "/task/service")
class TaskService : ITaskService {

    override fun init(context: Context?) {
    }

    override fun refresh(showLoading: Boolean) {
        // If there is no current fragment or it hosts no TaskFragment, nothing is reloaded.
        KueRouter.currentFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<TaskFragment>()?.forEach { it.refresh() }
    }
}
