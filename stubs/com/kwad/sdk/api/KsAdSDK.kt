// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): its content and drama pages are plain
// placeholder feeds. A tap on the page moves to the next item and reports leaving the old one,
// entering the new one and the start of its video; back returns to the previous item.
package com.kwad.sdk.api

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

object KsAdSDK {
    private val manager = KsLoadManager()

    fun getLoadManager(): KsLoadManager? = manager
}

class KsScene private constructor(val posId: Long) {
    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}

class KsLoadManager internal constructor() {
    fun loadContentPage(scene: KsScene): KsContentPage = FeedPage(scene, "视频")

    /**
     * hideTitleBar is ignored here and the drama page shows no title bar either way; the SDK uses
     * it to hide the page's title bar.
     */
    fun loadTubePage(scene: KsScene, hideTitleBar: Boolean): KsTubePage = FeedPage(scene, "短剧")
}

interface KsContentPage {
    val fragment: Fragment

    fun setPageListener(listener: PageListener)
    fun setVideoListener(listener: VideoListener)
    fun addPageLoadListener(listener: OnPageLoadListener)
    fun onBackPressed(): Boolean

    class ContentItem(val id: String, val position: Int)

    interface PageListener {
        fun onPageEnter(item: ContentItem)
        fun onPageLeave(item: ContentItem)
        fun onPagePause(item: ContentItem)
        fun onPageResume(item: ContentItem)
    }

    interface VideoListener {
        fun onVideoPlayStart(item: ContentItem)
        fun onVideoPlayPaused(item: ContentItem)
        fun onVideoPlayResume(item: ContentItem)
        fun onVideoPlayCompleted(item: ContentItem)
        fun onVideoPlayError(item: ContentItem, what: Int, extra: Int)
    }

    interface OnPageLoadListener {
        fun onLoadStart(page: KsContentPage?, code: Int)
        fun onLoadFinish(page: KsContentPage?, code: Int)
        fun onLoadError(page: KsContentPage?, errorMessage: String?)
    }
}

interface KsTubePage {
    val fragment: Fragment

    fun setPageListener(listener: KsContentPage.PageListener)
    fun setVideoListener(listener: KsContentPage.VideoListener)
    fun onBackPressed(): Boolean
}

internal class FeedPage(val scene: KsScene, val kind: String) : KsContentPage, KsTubePage {
    private var pageListener: KsContentPage.PageListener? = null
    private var videoListener: KsContentPage.VideoListener? = null
    private val loadListeners = mutableListOf<KsContentPage.OnPageLoadListener>()
    private var position = 0
    private fun item() = KsContentPage.ContentItem("${scene.posId}-$position", position)

    override val fragment: Fragment = FeedFragment().also { it.page = this }

    override fun setPageListener(listener: KsContentPage.PageListener) {
        pageListener = listener
    }

    override fun setVideoListener(listener: KsContentPage.VideoListener) {
        videoListener = listener
    }

    override fun addPageLoadListener(listener: KsContentPage.OnPageLoadListener) {
        loadListeners.add(listener)
    }

    override fun onBackPressed(): Boolean {
        if (position == 0) return false
        move(-1)
        return true
    }

    internal fun shown(view: TextView) {
        loadListeners.forEach { it.onLoadStart(this, 0) }
        loadListeners.forEach { it.onLoadFinish(this, 1) }
        enter(view)
    }

    internal fun move(step: Int) {
        pageListener?.onPageLeave(item())
        position += step
        (fragment.view as? TextView)?.let { enter(it) }
    }

    private fun enter(view: TextView) {
        view.text = "$kind ${position + 1}"
        pageListener?.onPageEnter(item())
        // Only the start of play is reported; this stub never sends pause, resume, completion or
        // error, which the SDK reports as its videos play.
        videoListener?.onVideoPlayStart(item())
    }
}

class FeedFragment : Fragment() {
    internal lateinit var page: FeedPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            // A tap steps forward here, where the SDK's feed moves by a vertical swipe.
            setOnClickListener { page.move(1) }
            page.shown(this)
        }
}
