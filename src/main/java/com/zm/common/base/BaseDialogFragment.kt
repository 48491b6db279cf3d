/*
 * Builds a dialog whose content comes from a DialogCallback. init stores the activity and the
 * callback, and show adds the dialog to that activity's fragment manager. onCreateView asks the
 * callback for the binding, and onViewCreated then lets it set the views up. init must come before
 * show, and the dialog keeps both values only in its own fields.
 */
package com.zm.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.zm.libSettings.R

/** What a dialog shows: its binding, and how it sets its views up. */
interface DialogCallback<VB : ViewBinding> {
    fun getViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB
    fun initView(dialog: BaseDialogFragment<VB>)
}

/** A dialog made from a [DialogCallback]: `init(activity, callback).show()`. */
class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView; reading it earlier, or when no callback was given, throws because it is
     * lateinit.
     */
    lateinit var mViewBinding: VB
    private var activity: FragmentActivity? = null
    private var callback: DialogCallback<VB>? = null

    fun init(activity: FragmentActivity?, callback: DialogCallback<VB>): BaseDialogFragment<VB> {
        this.activity = activity
        this.callback = callback
        return this
    }

    fun show() {
        // Does nothing when init received a null activity. The dialog's tag is the class's simple
        // name.
        activity?.supportFragmentManager?.let { show(it, javaClass.simpleName) }
    }

    fun isDialogShow(): Boolean = isAdded && dialog?.isShowing == true

    override fun getTheme() = R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a callback no view is created, so initView is never reached.
        val callback = callback ?: return null
        mViewBinding = callback.getViewBinding(inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback?.initView(this)
    }
}
