/*
 * Embeds a third-party video feed widget as a child fragment inside the flVideo container and
 * forwards visibility, pause and resume to it. It also records page start and end with
 * MobclickAgent. The widget is only created once the media service reports the SDK as initialized,
 * and its listener just logs callbacks.
 */
package com.zm.module_king

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.umeng.analytics.MobclickAgent
import com.zm.common.BaseFragment
import com.zm.module_king.databinding.FragmentKingVideoBinding

import content.DrawManager

import video.MediaServiceImpl

class KingVideoFragment : BaseFragment() {
    private lateinit var binding: FragmentKingVideoBinding
    //视频流控件
    private var widget: IDPWidget? = null

    /**
     * Retries every 100 ms until the SDK is ready; the retry is posted on the fragment's view, so
     * once the view is gone no further attempt is scheduled. If createWidget returns null, nothing
     * is shown.
     */
    private fun initDrawWidget() {
        //等待SDK初始化完成后再加载
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            view?.postDelayed({ initDrawWidget() }, 100)
            return
        }
        //创建视频流控件
        widget = DrawManager.instance().createWidget(
            DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(3)
                .hideClose(true, null)
                .listener(DrawListener())
        )
        //如果加载成功，显示对应视图
        if (widget != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.flVideo, widget!!.fragment)
            // commitNow applies the replace synchronously, so the widget's fragment is in place
            // before this method returns.
            transaction.commitNow()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKingVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the widget's resources together with the view that hosts it.
        widget?.destroy()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initDrawWidget()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The widget's fragment is null until creation succeeds, so these forwarded calls do
        // nothing before then.
        widget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd here and onPageStart in onResume form a pair keyed by the class's simple name,
        // so Umeng can time the page.
        MobclickAgent.onPageEnd(KingVideoFragment::class.java.simpleName)
        widget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(KingVideoFragment::class.java.simpleName)
        widget?.fragment?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass has saved its state and overwrites the support library's
        // saved-fragments entry with null, so child fragments are not restored from this bundle.
        outState.putParcelable("android:support:fragments", null)
    }

    //视频流回调接口
    class DrawListener : IDPDrawListener() {
        /**
         * Each callback below only writes a debug log under TAG; none changes fragment or widget
         * state.
         */
        override fun onDPClickAuthorName(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickAuthorName")
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickAvatar")
        }

        override fun onDPClickComment(map: Map<String, Any>) {
            Log.d(TAG, "onDPClickComment")
        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
            Log.d(TAG, "onDPClickLike")
        }

        override fun onDPClose() {
            Log.d(TAG, "onDPClose")
        }

        override fun onDPPageChange(position: Int) {
            Log.d(TAG, "onDPPageChange: $position")
        }

        override fun onDPRefreshFinish() {
            Log.d(TAG, "onDPRefreshFinish")

        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            Log.d(TAG, "onDPRequestFail")

        }

        override fun onDPRequestStart(map: Map<String, Any>?) {
            Log.d(TAG, "onDPRequestStart")
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
            Log.d(TAG, "onDPRequestSuccess")

        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoCompletion: ")
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoContinue")
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoOver")

        }

        override fun onDPVideoPause(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoPause")
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
            Log.d(TAG, "onDPVideoPlay")
        }

    }

    companion object {
        /**
         * Shared by the fragment and its nested DrawListener for log output.
         */
        const val TAG = "KingVideoFragment"
    }
}
