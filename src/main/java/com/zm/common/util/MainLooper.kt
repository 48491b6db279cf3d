/*
 * A single Handler on the main looper, built lazily on first use.
 */
package com.zm.common.util

import android.os.Handler
import android.os.Looper

/** The main thread's handler. */
class MainLooper private constructor() : Handler(Looper.getMainLooper()) {

    /** Runs at once on the main thread, else posts it there. */
    fun runOnUiThread(action: () -> Unit) {
        // Off the main thread the action is queued and runs later, so callers cannot rely on it
        // having run on return.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else post(action)
    }

    companion object {
        val instance by lazy { MainLooper() }
    }
}
