/*
 * Shows a web page in a bare WebView built in code rather than from a layout, with a white
 * background.
 */
package com.zm.module.task.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseFragment
import com.zm.common.http.Http

/** The web page of the `url` argument. */
@Route(path = "/module_task/page")
class WebPageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            // Http.resolve turns the argument into the address that is loaded. With no url
            // argument, the page stays white and empty.
            arguments?.getString("url")?.let { loadUrl(Http.resolve(it)) }
        }
}
