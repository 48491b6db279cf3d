/*
 * One shared Gson with default settings for the app's JSON.
 */
package com.agile.frame.utils

import com.google.gson.Gson

object GsonUtils {
    val gson = Gson()
}
