// Stand-in for ByteDance's draw-video SDK (com.bytedance.sdk.dp): starts at once and makes widgets
// whose page is a plain placeholder feed.
package com.bytedance.sdk.dp

import android.content.Context
import android.os.Handler
import android.os.Looper

object DPSdk {
    private var started = false

    fun init(context: Context, callback: (Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            started = true
            callback(true)
        }
    }

    /** The widget factory, once the SDK has started. */
    fun factory(): Factory? = if (started) Factory else null

    object Factory {
        fun createDraw(params: DPWidgetDrawParams): IDPWidget = DrawWidget(params)
    }
}
