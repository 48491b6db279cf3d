/*
 * Single entry point for app-wide services, created lazily on the first access to kue. The context
 * and the preferences are looked up on every read, while the Http client is built once and shared.
 */
package com.zm.common

import android.content.Context
import android.content.SharedPreferences

import com.zm.common.http.Http

/** The app's shared services: its context, preferences and HTTP client. */
class Kue private constructor() {

    val context: Context get() = BaseApplication.app

    val sp: SharedPreferences get() = context.getSharedPreferences("kue", Context.MODE_PRIVATE)

    val http by lazy { Http() }

    companion object {
        val kue by lazy { Kue() }
    }
}
