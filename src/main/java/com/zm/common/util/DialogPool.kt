/*
 * Queues dialog fragments and shows them one at a time. Both put and start call showNext, which
 * picks the waiting dialog of highest priority and shows it at once. It then watches that dialog's
 * lifecycle, so its destruction triggers the next attempt. Nothing shows before start.
 */
package com.zm.common.util

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Dialogs that wait their turn: once started, the pool shows the waiting dialog of the highest
 * priority whenever none of its dialogs is showing.
 */
class DialogPool {

    class PriorityDialog(val dialog: DialogFragment, val tag: String, val manager: FragmentManager, val priority: Int) {
        internal var showCallback: () -> Unit = {}

        /** Runs once the dialog is shown. */
        fun setDialogShowCallback(callback: () -> Unit) {
            showCallback = callback
        }
    }

    private val waiting = mutableListOf<PriorityDialog>()
    /**
     * Keeps the last dialog shown; it counts as showing only while its fragment is added, so it
     * never needs clearing.
     */
    private var showing: PriorityDialog? = null
    private var started = false

    fun put(dialog: PriorityDialog) {
        waiting.add(dialog)
        showNext()
    }

    fun start() {
        started = true
        showNext()
    }

    private fun showNext() {
        if (!started || showing?.dialog?.isAdded == true) return
        // Ties go to the earliest put: with priorities 1, 3, 3 the first 3 wins.
        val next = waiting.maxByOrNull { it.priority } ?: return
        // A manager that has saved its state or been destroyed leaves the dialog waiting until the
        // next put, start or destruction.
        if (next.manager.isStateSaved || next.manager.isDestroyed) return
        waiting.remove(next)
        showing = next
        next.dialog.show(next.manager, next.tag)
        next.manager.executePendingTransactions()
        // The dialog's own dismiss listener stays: the next one shows once this one is gone,
        // after the transaction that removes it.
        next.dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) Handler(Looper.getMainLooper()).post { showNext() }
        })
        next.showCallback()
    }
}

object DialogPoolManager {
    private val pools = mutableMapOf<String, DialogPool>()

    fun create(name: String) = pools.getOrPut(name) { DialogPool() }

    fun destroy(name: String) {
        pools.remove(name)
    }
}
