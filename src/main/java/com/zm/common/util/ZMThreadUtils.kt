/*
 * Runs delayed actions on one shared background thread, so they never overlap and run in the order
 * they fall due.
 */
package com.zm.common.util

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object ZMThreadUtils {
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /** Runs the action on a background thread after the delay in milliseconds. */
    fun runDelayInSubThread(delayMillis: Long, action: () -> Unit) {
        scheduler.schedule(action, delayMillis, TimeUnit.MILLISECONDS)
    }
}
