/*
 * The video tab. Once the media service has started the content SDK, it creates a draw widget with
 * no close button and puts the widget's fragment into the video container. Each page change adds
 * to mCurrentVideoSum, and every VIDEO_PAGE_SUM pages it asks for an interstitial over the content
 * layout. The widget is destroyed with the view.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.zm.common.ui.widget.redbag.DragRedPacketLayout
import com.zm.module.walk.databinding.FragmentVideoBinding

import configs.Constants

import content.DrawManager

import video.MediaServiceImpl

/** The draw-video feed tab. */
@Route(path = "/module_video/index")
class VideoFragment : BaseVideoFragment() {

    private lateinit var mViewBinding: FragmentVideoBinding
    private var widget: IDPWidget? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentVideoBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun getDragRedPacketLayout(): DragRedPacketLayout = mViewBinding.dragRedPacketLayout

    override fun getVideoFragment(): Fragment? = widget?.fragment

    override fun initDrawWidget() {
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            // Retries every 100 ms until the SDK is ready; if the view is gone by then, no retry
            // is posted and no widget is made.
            view?.postDelayed({ initDrawWidget() }, 100)
            return
        }
        widget = DrawManager.instance().createWidget(
            DPWidgetDrawParams.obtain().adOffset(0).drawContentType(1).hideClose(true, null).listener(object : IDPDrawListener() {
                override fun onDPPageChange(position: Int) {
                    // With a VIDEO_PAGE_SUM of 5, the pages 5, 10 and 15 each ask for an
                    // interstitial.
                    mCurrentVideoSum++
                    if (mCurrentVideoSum > 0 && mCurrentVideoSum % Constants.VIDEO_PAGE_SUM == 0) {
                        requestVideoChaPinAd(mViewBinding.contentLayout)
                    }
                }
            })
        )
        // Allowing state loss lets the commit go through when a delayed retry fires after state is
        // saved.
        widget?.let { childFragmentManager.beginTransaction().replace(mViewBinding.videoContainer.id, it.fragment).commitAllowingStateLoss() }
    }

    override fun updateVideoType() {
        // Marks the draw feed as the current video type each time this tab is shown.
        Constants.VIDEO_TYPE = 2
    }

    override fun getPageName() = "video_page"

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the SDK widget with the view; a later view makes a new one on first visibility.
        widget?.destroy()
    }
}
