/*
 * Embeds a Kuaishou SDK video page in this fragment, choosing the swipe feed (KsContentPage) or
 * the short-drama page (KsTubePage) from the routed `type`. initDrawWidget polls every 100 ms
 * until MediaServiceImpl.isDPInited() is true, then loads the page with a scene ID from
 * BuildConfig, places its fragment into flVideo and attaches listeners. Each page-enter callback
 * increments the inherited mCurrentVideoSum and calls requestVideoChaPinAd on contentLayout
 * whenever the count is a multiple of Constants.VIDEO_PAGE_SUM. Back presses, the video fragment
 * and the video type are reported to the base class according to the same `type` switch.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.ys.peaswalk.R
import com.zm.common.ui.widget.redbag.DragRedPacketLayout
import com.zm.common.util.LogUtils
import com.zm.libSettings.BuildConfig
import com.zm.module.walk.databinding.FragmentKsVideoBinding
import configs.Constants
import video.MediaServiceImpl

@Route(path = "/module_ks_video/index")
class KsVideoFragment : BaseVideoFragment() {

    @Autowired
    @JvmField
    var type = 0 //0:快手滑滑流 1:快手短剧

    /**
     * Assigned in onCreateView; getDragRedPacketLayout or an ad request that runs before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: FragmentKsVideoBinding

    /**
     * At most one of these two is loaded, the one matching `type`; the other stays null for the
     * fragment's lifetime.
     */
    private var mKsContentPage: KsContentPage? = null   //快手短视频
    private var mKsTubePage: KsTubePage? = null  //快手短剧

    override fun getDragRedPacketLayout(): DragRedPacketLayout {
        return mViewBinding.dragRedPacketLayout
    }

    /**
     * Null until initDrawWidget has loaded the page, or if the SDK load manager returned null.
     */
    override fun getVideoFragment(): Fragment? {
        return if (type == 0) {
            mKsContentPage?.fragment
        } else {
            mKsTubePage?.fragment
        }
    }

    /**
     * The retry is posted on the fragment's view, so if view is null (not yet created or already
     * destroyed) polling stops silently and no page is ever loaded.
     */
    override fun initDrawWidget() {
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            view?.postDelayed({
                initDrawWidget()
            }, 100)
            return
        }
        if (type == 0) {
            // For the feed, listeners are attached before the fragment is committed;
            // commitAllowingStateLoss avoids an IllegalStateException when state is already saved,
            // but the transaction may be lost on restore.
            val scene = KsScene.Builder(BuildConfig.KS_HHL_ID).build()
            mKsContentPage = KsAdSDK.getLoadManager()?.loadContentPage(scene)
            initHHLPageListener()
            mKsContentPage?.let {
                childFragmentManager.beginTransaction().replace(R.id.flVideo, it.fragment)
                    .commitAllowingStateLoss()
            }
        } else {
            val scene = KsScene.Builder(BuildConfig.KS_DJ_ID).build()
            mKsTubePage = KsAdSDK.getLoadManager()?.loadTubePage(scene, true)
            mKsTubePage?.let {
                childFragmentManager.beginTransaction().replace(R.id.flVideo, it.fragment)
                    .commitAllowingStateLoss()
            }
            initDJPageListener()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentKsVideoBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    /**
     * observeSticky delivers the last posted value at once on subscription and binds the observer
     * to this fragment's lifecycle. Codes 1 to 4 map to resume, pause, stop and destroy, and any
     * other value is ignored.
     */
    private fun initDJPageListener() {
        //短剧生命周期回调，按需使用
        LiveEventBus.get(
            "ks_activity",
            Int::class.java
        ).observeSticky(this) {
            when (it) {
                // The view is added before resuming so the resume acts on an attached view.
                1 -> {
                    addKsDjView()
                    onResumeKsView()
                }

                2 -> {
                    onPauseKsView()
                }

                3 -> {
                    onStopKsView()
                }

                // Destroy runs before the view is removed, the reverse of the add-then-resume
                // order in case 1.
                4 -> {
                    onDestroyKsView()
                    removeKsDjView()
                }

            }
        }
        // 页面生命周期监准备好后，可以进行页面各种行为监听，
        mKsTubePage?.let {
            it.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(item: KsContentPage.ContentItem) {
                    mCurrentVideoSum++
                    LogUtils.debug(
                        "VideoFragment",
                        "onPageEnter当前滑动视频次数$mCurrentVideoSum==${type}"
                    )
                    // The count is incremented before this test, so the check sees the current
                    // page number; for example, with VIDEO_PAGE_SUM 5 it fires on the 5th, 10th,
                    // 15th entry. The `> 0` guard stops a zero count from matching, since 0 % n is
                    // 0.
                    if (mCurrentVideoSum > 0 && mCurrentVideoSum % Constants.VIDEO_PAGE_SUM == 0) {
                        LogUtils.debug("VideoFragment", "展示宝箱==${type}")
                        requestVideoChaPinAd(mViewBinding.contentLayout)
                    }
                }

                override fun onPageLeave(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onPageLeave==${type}")
                }

                override fun onPagePause(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onPagePause==${type}")
                }

                override fun onPageResume(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onPageResume==${type}")
                }

            })

            it.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayCompleted==${type}")
                }

                override fun onVideoPlayError(
                    item: KsContentPage.ContentItem,
                    what: Int,
                    extra: Int
                ) {
                    LogUtils.debug("VideoFragment", "onVideoPlayError==${type}")
                }

                override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayPaused==${type}")
                }

                override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayResume==${type}")
                }

                override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayStart==${type}")
                }

            })
        }
    }

    /**
     * Same page and video listeners as the short-drama path, plus load-progress callbacks that
     * only log; nothing here observes the ks_activity event.
     */
    private fun initHHLPageListener() {
        // 页面生命周期监准备好后，可以进行页面各种行为监听，
        mKsContentPage?.let {
            it.addPageLoadListener(object : KsContentPage.OnPageLoadListener {
                override fun onLoadError(page: KsContentPage?, errorMessage: String?) {
                    LogUtils.debug("VideoFragment", "onLoadError==$errorMessage==${type}")
                }

                override fun onLoadFinish(page: KsContentPage?, code: Int) {
                    LogUtils.debug("VideoFragment", "onLoadFinish$code==${type}")

                }

                override fun onLoadStart(page: KsContentPage?, code: Int) {
                    LogUtils.debug("VideoFragment", "onLoadStart$code==${type}")
                }

            })

            it.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(item: KsContentPage.ContentItem) {
                    mCurrentVideoSum++
                    LogUtils.debug(
                        "VideoFragment",
                        "onPageEnter当前滑动视频次数$mCurrentVideoSum==${type}"
                    )
                    // Shares mCurrentVideoSum with the short-drama listener through the base
                    // class, so the interval counts pages for whichever page type is loaded.
                    if (mCurrentVideoSum > 0 && mCurrentVideoSum % Constants.VIDEO_PAGE_SUM == 0) {
                        LogUtils.debug("VideoFragment", "展示宝箱==${type}")
                        requestVideoChaPinAd(mViewBinding.contentLayout)
                    }
                }

                override fun onPageLeave(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onPageLeave==${type}")
                }

                override fun onPagePause(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onPagePause==${type}")
                }

                override fun onPageResume(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onPageResume==${type}")
                }

            })

            it.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayCompleted==${type}")
                }

                override fun onVideoPlayError(
                    item: KsContentPage.ContentItem,
                    what: Int,
                    extra: Int
                ) {
                    LogUtils.debug("VideoFragment", "onVideoPlayError==${type}")
                }

                override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayPaused==${type}")
                }

                override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayResume==${type}")
                }

                override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                    LogUtils.debug("VideoFragment", "onVideoPlayStart==${type}")
                }
            })
        }
    }

    /**
     * Returns true only when the active SDK page reports that it handled the press; otherwise
     * false lets the caller run its default back behaviour. A page that was never loaded yields
     * null, which is not true, so the result is false.
     */
    override fun onBackPressed(): Boolean {
        LogUtils.debug("VideoFragment", "====onBackPressed==${type}")
        if (type == 0) {
            if (mKsContentPage?.onBackPressed() == true) {
                LogUtils.debug("VideoFragment", "====快手滑滑流返回监听")
                return true
            }
        } else {
            if (mKsTubePage?.onBackPressed() == true) {
                LogUtils.debug("VideoFragment", "====快手短剧返回监听")
                return true
            }
        }
        return false
    }

    override fun updateVideoType() {
        // Written into the global Constants before super runs, so anything super reads from
        // Constants.VIDEO_TYPE sees this fragment's type.
        Constants.VIDEO_TYPE = type
        super.updateVideoType()
    }

    /**
     * The same name is returned for both feed and short-drama types.
     */
    override fun getPageName(): String {
        return "ks_video_page"
    }

}
