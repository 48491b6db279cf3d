/*
 * Fills the activity with a plain WebView built in code, then loads the url extra after passing it
 * through Http.resolve.
 */
package com.ys.module.mine

import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.http.Http

/** Shows the web page of the `url` extra: the user agreement or the privacy policy. */
@Route(path = "/module_mine/index/secrets_hw")
class SecretsHwActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // Without the extra the page stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(Http.resolve(it)) }
    }
}
