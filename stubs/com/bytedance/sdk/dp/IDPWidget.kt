// Stand-in for ByteDance's draw-video SDK (com.bytedance.sdk.dp): a widget, its page and its
// listener. The page shows one placeholder item at a time; a tap moves to the next one and reports
// the page change and the play of the new item.
package com.bytedance.sdk.dp

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

interface IDPWidget {
    val fragment: Fragment
    fun destroy()
}

abstract class IDPDrawListener {
    open fun onDPClickAuthorName(map: Map<String, Any>) {}
    open fun onDPClickAvatar(map: Map<String, Any>) {}
    open fun onDPClickComment(map: Map<String, Any>) {}
    open fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {}
    open fun onDPClose() {}
    open fun onDPPageChange(position: Int) {}
    open fun onDPRefreshFinish() {}
    open fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {}
    open fun onDPRequestStart(map: Map<String, Any>?) {}
    open fun onDPRequestSuccess(list: List<Map<String, Any>>) {}
    open fun onDPVideoCompletion(map: Map<String, Any>) {}
    open fun onDPVideoContinue(map: Map<String, Any>) {}
    open fun onDPVideoOver(map: Map<String, Any>) {}
    open fun onDPVideoPause(map: Map<String, Any>) {}
    open fun onDPVideoPlay(map: Map<String, Any>) {}
}

internal class DrawWidget(val params: DPWidgetDrawParams) : IDPWidget {
    var destroyed = false
        private set
    override val fragment: Fragment = DrawFragment().also { it.widget = this }

    override fun destroy() {
        destroyed = true
    }
}

class DrawFragment : Fragment() {
    internal lateinit var widget: DrawWidget
    private var position = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            show(this)
            // A tap steps to the next item here; the SDK's feed moves by a vertical swipe.
            setOnClickListener { position++; show(this) }
        }

    private fun show(view: TextView) {
        view.text = "视频 ${position + 1}"
        val item = mapOf<String, Any>("position" to position)
        // Only page change and play are reported; the SDK also calls the request and video-end
        // callbacks.
        widget.params.listener?.apply {
            onDPPageChange(position)
            onDPVideoPlay(item)
        }
    }
}
