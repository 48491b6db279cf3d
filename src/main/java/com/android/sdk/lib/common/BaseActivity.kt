/*
 * An AppCompat activity base that adds a one-line helper for short toasts.
 */
package com.android.sdk.lib.common

import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
