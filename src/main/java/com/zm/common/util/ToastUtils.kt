/*
 * Shows short toasts through the application context from any thread, moving to the main thread
 * when needed.
 */
package com.zm.common.util

import android.widget.Toast

import com.zm.common.BaseApplication

object ToastUtils {

    /** Shows a short toast on the main thread. */
    fun toast(msg: String?) {
        // Null or empty messages show nothing.
        if (msg.isNullOrEmpty()) return
        MainLooper.instance.runOnUiThread {
            Toast.makeText(BaseApplication.app, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
