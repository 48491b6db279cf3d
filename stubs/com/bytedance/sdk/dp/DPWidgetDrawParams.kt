// Stand-in for ByteDance's draw-video SDK (com.bytedance.sdk.dp): the settings of a draw widget.
package com.bytedance.sdk.dp

import android.view.View

class DPWidgetDrawParams private constructor() {
    var adOffset = 0
        private set
    var drawContentType = 0
        private set
    var hideClose = false
        private set
    var listener: IDPDrawListener? = null
        private set

    fun adOffset(offset: Int) = apply { adOffset = offset }

    fun drawContentType(type: Int) = apply { drawContentType = type }

    /**
     * This stub drops onClose; the SDK calls it when close is tapped.
     */
    fun hideClose(hide: Boolean, onClose: View.OnClickListener?) = apply { hideClose = hide }

    fun listener(listener: IDPDrawListener) = apply { this.listener = listener }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetDrawParams()
    }
}
