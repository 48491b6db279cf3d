/*
 * A dialog fragment whose whole content is a full-size WebView, built in code, that loads the url
 * after passing it through Http.resolve.
 */
package com.zm.module.task.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.DialogFragment

import com.zm.common.http.Http

/** A web page in a dialog. */
class DialogWebView(private val url: String) : DialogFragment() {

    /**
     * Every instance takes this style, so no setStyle call is needed.
     */
    override fun getTheme() = com.zm.libSettings.R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            loadUrl(Http.resolve(this@DialogWebView.url))
        }
}
