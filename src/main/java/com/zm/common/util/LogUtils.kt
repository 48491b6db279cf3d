/*
 * Routes logging to android.util.Log; debug lines pass the enabled switch, while Tagged.i and
 * Tagged.e always write.
 */
package com.zm.common.util

import android.app.Application
import android.util.Log

/** The app's log: every line goes to logcat under its tag. */
object LogUtils {

    /** Whether debug lines are written; the app's own build turns them on. */
    var enabled = true

    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    /**
     * Each call builds a new Tagged bound to the tag.
     */
    fun tag(tag: String) = Tagged(tag)

    /**
     * Lets Java call LogUtils.log without INSTANCE; the tag is always LogUtils.
     */
    @JvmStatic
    fun log(msg: String) = debug("LogUtils", msg)

    /** Logs the process the app started in. */
    fun logAuto(app: Application) {
        debug("LogUtils", "start ${app.packageName}")
    }

    class Tagged(private val tag: String) {
        fun d(msg: String) = debug(tag, msg)

        fun i(msg: String) {
            Log.i(tag, msg)
        }

        fun e(e: Throwable) {
            Log.e(tag, e.message, e)
        }
    }
}
