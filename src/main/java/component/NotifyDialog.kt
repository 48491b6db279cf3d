/*
 * Shows a reward dialog with the coins earned, a spinning decoration, the user's current coin
 * balance and a banner ad for adSlot. Callers set the public fields before showing it, because
 * onViewCreated reads type, texts, slots and callbacks once. A countdown hides the close control
 * until it ends. The "rate" extend setting of adSlot picks which countdown and close views are
 * used, and whether a close click may first load an interstitial from "in_close_video". When type
 * is 1, the double button either runs doubleCallback or loads a video from videoAdSlot whose
 * reward calls rawCallback with type.
 */
package component

import ad.AdPoolFactory
import ad.AdView
import ad.AdViewFactory
import ad.repository.AdConfigManager
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zm.common.router.KueRouter
import com.zm.common.util.LayoutUtils
import com.zm.common.util.LogUtils
import com.zm.common.util.ScreenUtils
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogNotifyBinding
import kotlin.math.abs
import livedata.CoinInfoLiveData
import utils.RateUtil
import utils.ReverseButtonAnimUtils

class NotifyDialog : DialogFragment(){
    private val logTag = "NormalAdDialog"
    var lastShowTime = 0L
    var doubleCallback:(()->Unit)? = null  // 翻倍按钮回调
    /**
     * Called with type when a video loaded from videoAdSlot grants its reward; the default does
     * nothing.
     */
    var rawCallback:(Int)->Unit = {}
    var coinReward = 0
    var type = 0
    var clickCount = 0

    private lateinit var mViewBinding: DialogNotifyBinding
    private var adView: AdView? = null
    /**
     * Remaining countdown time, written on each tick, so a restarted timer would resume from what
     * was left.
     */
    var countDownMillis = 4000L
    var countDownTimer: CountDownTimer? = null
    /**
     * -1 means a close click dismisses at once; non-negative values go to RateUtil.calculation on
     * the close click.
     */
    private var rate:Int = -1
    var mainText:String =""
    var doubleText = ""
    var primaryText = ""
    var adSlot = ""
    var  videoAdSlot = ""

    companion object {
        fun newInstance()= NotifyDialog()
    }

    override fun getTheme():Int = R.style.NotifyDialogFragmentStyle
    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle? ): View {
        mViewBinding = DialogNotifyBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }
    private var animator: ObjectAnimator? = null
    override fun onDestroyView() { super.onDestroyView();animator?.cancel() }
    override fun onPause() { super.onPause();animator?.pause() }
    /**
     * Resumes only a paused animator, which onPause leaves behind.
     */
    override fun onResume() { super.onResume();if (animator != null && animator!!.isPaused) animator!!.resume() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 旋转动画
        animator = ObjectAnimator.ofFloat(mViewBinding.rotateView, "rotation", 0f, 360f)
        animator!!.duration = 10000 // 一圈所需时间
        animator!!.repeatCount = ObjectAnimator.INFINITE
        animator!!.repeatMode = ObjectAnimator.RESTART
        var interpolator = LinearInterpolator() //线性动画
        animator!!.interpolator = interpolator
        animator!!.start()

        if (type == 1){
            mViewBinding.btnDouble.visibility = View.VISIBLE
            mViewBinding.btnDouble.text = doubleText
            ReverseButtonAnimUtils.startAnim(mViewBinding.btnDouble,500)
            mViewBinding.btnDouble.setOnClickListener {
                // Without a caller-supplied callback the dialog falls back to its own rewarded
                // video flow.
                if (doubleCallback == null){
                    videoAd()
                }else{
                    doubleCallback?.invoke()
                }

            }
        }else{
            mViewBinding.btnDouble.visibility = View.GONE
        }
        CoinInfoLiveData.observe(viewLifecycleOwner) {
            t->
            mViewBinding.tvAllAmount.text = "当前${t.coin}元宝=${t.money}元"
        }
        CoinInfoLiveData.refresh()
        // requestAd may return null, and null or failed results return early, so amflAd stays as
        // the layout set it unless the ad reports a show.
        var ad = AdViewFactory.requestAd(adSlot)
        ad?.observe(this) { adInfo ->
            if (adInfo == null ||  !adInfo.success) return@observe
            adView = AdPoolFactory.loadAd(adInfo,mViewBinding.frameAd)
           adView?.onAdShow{
               mViewBinding.amflAd.visibility = View.VISIBLE
           }
            adView?.onAdClose {
                mViewBinding.amflAd.visibility =  View.GONE
            }
        }


        mViewBinding.tvMsg2.text = "+$coinReward"
        mViewBinding.ivClose.visibility =  View.GONE
        // Placeholder until the first tick; with 4000 ms the ticks show about 3, 2, 1, then 0
        // switches to the close view.
        mViewBinding.tvClose.text = "3"
        countDownMillis = 4000L
        val rateStr = AdConfigManager.getExtendString(adSlot,"rate")
        // A missing or empty setting gives -1, using tvClose/ivClose; for example "30" gives 30
        // and uses tvClose2/ivClose2.
        rate = if (rateStr.isNullOrEmpty()) -1 else rateStr.toInt()
        if (rate < 0){
            startCountdown(mViewBinding.tvClose,mViewBinding.ivClose)
        }else{
            startCountdown(mViewBinding.tvClose2,mViewBinding.ivClose2)
        }
        LayoutUtils.setClipViewCornerRadius(mViewBinding.frameAd,ScreenUtils.dpToPx(6f).toInt())
    }


    // 处理广告关闭逻辑，如果需要展示ins广告则交由展示，否则直接结束本页面
    private fun onCloseClick(){
        if(rate<0){
            this@NotifyDialog.dismissAllowingStateLoss()
            return
        }
        val hasInterstitial = AdConfigManager.hasValidScripts("in_close_video")
        // RateUtil.calculation(rate) and a valid "in_close_video" script are both needed;
        // otherwise the dialog is dismissed.
        if (RateUtil.calculation(rate) && hasInterstitial) {
            // Cleared before loading so the next close click dismisses directly instead of trying
            // another interstitial.
            rate = -1
            val insAd = AdViewFactory.requestAd("in_close_video")
            insAd?.observe(this) {
                if (it == null || !it.success) return@observe
                // The interstitial is loaded into the same frameAd container as the banner.
                AdPoolFactory.loadAd(it,mViewBinding.frameAd)?.onReward {
                    mViewBinding.ivClose.visibility =  View.GONE
                }
            }
        }else{
            this@NotifyDialog.dismissAllowingStateLoss()
        }

    }

    fun videoAd(){
        if (AdConfigManager.hasBlackConfig()){ return }
        // Ignores clicks within 500 ms of KueRouter.mLastClickTime; abs makes the gap positive
        // whichever time is later.
        val dt = abs(System.currentTimeMillis() - KueRouter.mLastClickTime)
         if(dt <500 ) return
        ToastUtils.toast("正在加载视频")
        val hasVideo = AdViewFactory.requestAd(videoAdSlot)
        hasVideo?.observe(this){
                adInfo ->
            if (adInfo == null || !adInfo.success) return@observe
            val adView = AdPoolFactory.loadAd(adInfo,mViewBinding.frameAd)
            adView?.onReward{rawCallback(type)}
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Used when the state is already saved; commitAllowingStateLoss still adds the dialog,
            // at the risk of losing that state.
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.tag(logTag).d("onDestroy")
        // Runs only when a timer exists; clearing it and zeroing countDownMillis leaves nothing to
        // tick after destruction.
        countDownTimer?.run {
            this.cancel()
            countDownTimer = null
            countDownMillis = 0
        }
    }

    //开始倒计时，结束后显示关闭按钮
    private fun startCountdown(countDownTextView: AppCompatTextView, closeView: View){
        // Cancels any earlier timer so two timers never drive the same views.
        countDownTimer?.let { it.cancel() }
        countDownTimer = object : CountDownTimer(countDownMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDownMillis = millisUntilFinished
                val seconds =  (millisUntilFinished / 1000).toInt()
                // Integer division means 999 ms remaining gives 0, so the close view appears
                // during the last second, before onFinish.
                if (seconds != 0) {
                    countDownTextView.text = "$seconds"
                    countDownTextView.visibility = View.VISIBLE
                    closeView.visibility = View.GONE
                }else{
                    countDownTextView.visibility = View.INVISIBLE
                    closeView.visibility = View.VISIBLE
                    LogUtils.tag(logTag).d("倒计时结束2")
                }
            }
            override fun onFinish() {
                LogUtils.tag(logTag).d("倒计时结束")
                countDownTextView.visibility = View.INVISIBLE
                closeView.visibility = View.VISIBLE
                // The click listener is attached only here, so the close view becomes clickable
                // only once the countdown has finished.
                closeView.setOnClickListener {
                    onCloseClick()
                }
            }
        }
        countDownTimer?.start()

    }

}
