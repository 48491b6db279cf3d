/*
 * Wraps the app's ad flow behind one singleton. Each show or request method first passes
 * AdConfigManager gates (a blacklist config, a valid-scripts check, or a rate read from the slot's
 * "rate" extend string). It then asks AdViewFactory for a LiveData<AdInfo> and, when a successful
 * AdInfo arrives, hands it to AdPoolFactory.loadAd with the target ViewGroup. Caller callbacks
 * hang on the loaded ad's onAdClose or onReward events, and the error-handler and close-callback
 * variants also invoke them when a gate, the request or the load fails. Two dialog fragments are
 * created once and shared by all callers, so each show call rewrites their fields before showing.
 */
package utils

import ad.AdPoolFactory
import ad.AdViewFactory
import ad.repository.AdConfigManager
import ad.repository.AdInfo
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.common.util.ToastUtils
import component.NormalAdDialog
import component.NotifyDialog

object NormalAdDialogUtils {

    /**
     * Tag for the LogUtils.debug calls in the error-handler, home-tab and video-plus-interstitial
     * methods; requestRateAd logs under its own tag instead.
     */
    const val logTag: String = "H5Tag"

    /**
     * Returns the object itself, so instance-style call sites reach the same shared dialogs as
     * direct object access.
     */
    val instance: NormalAdDialogUtils get() = this

    /**
     * 插屏广告
     */
    fun showChapingAd(
        fragment: Fragment?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ){
        // A blacklist config ends the call silently; rawCallback is not invoked on this or either
        // other early return in this method.
        if (AdConfigManager.hasBlackConfig()) {
            return
        }

        if (!AdConfigManager.hasValidScripts(videoAdName)) {
            return
        }
        // 500ms 内的重复点击不再请求
        if (Math.abs(System.currentTimeMillis() - KueRouter.mLastClickTime) < 500) {
            return
        }

        val adInfo: LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
        // The observer stays registered until the fragment is destroyed, so every successful
        // AdInfo the LiveData emits loads an ad into view; fragment must be non-null whenever
        // requestAd returns a LiveData.
        adInfo?.observe(fragment!!, Observer<AdInfo> { it ->
            if (it != null && it.success) {
                AdPoolFactory.loadAd(it, view)?.apply {
                    // rawCallback runs only when the loaded ad closes; a failed or null AdInfo, or
                    // a null result from loadAd, leaves it uncalled.
                    onAdClose {
                        rawCallback.invoke()
                    }
                }
            }
        })
    }


    fun requestRateAd(
        activity: FragmentActivity?,
        view: ViewGroup,
        videoAdName: String
    ) {
        // -1 stays when the slot has no "rate" extend string or it is empty; a non-numeric string
        // makes toInt throw NumberFormatException.
        var rate = -1
        val value = AdConfigManager.getExtendString(videoAdName, "rate")
        if (value != null && value.isNotEmpty()) {
            rate = value.toInt()
        }
        val scriptsSize = AdConfigManager.hasValidScripts(videoAdName)

        LogUtils.debug("Tag103", "videoAdName=${videoAdName}," + "rate=${rate}," + "scriptsSize=${scriptsSize}," + "calculation=${RateUtil.calculation(rate)}")
        // All three conditions must hold before requesting; the log line above calls
        // RateUtil.calculation separately, so its printed value comes from a different call than
        // this check.
        if (!RateUtil.calculation(rate) || !scriptsSize || activity == null) {
            return
        }

        val adInfo: LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
        adInfo?.observe(activity, Observer<AdInfo> { it ->
            if (it != null && it.success) {
                // No callback is attached here: the ad is loaded and none of its events are
                // observed.
                AdPoolFactory.loadAd(it, view)
            }
        })
    }

    /**
     * Created once and reused by every showNormalAdDialog call, so a new call overwrites the
     * texts, slots and callbacks the previous caller set.
     */
    private var normalAdDialog : NormalAdDialog = NormalAdDialog.newInstance()
    private var notifyDialog : NotifyDialog = NotifyDialog.newInstance()

    /**
     * 广告弹框
     */
    fun showNormalAdDialog(
        fragment: Fragment?,
        coin: Int,
        type: Int = 0,
        activityId: String = "",
        buttonText: String = "",
        vedioAdName: String = "",
        dialogAdName: String,
        starNum: Int = 0,
        callback: () -> Unit = {}
    ) {
        // Dismissed before reconfiguring so the shared instance is not shown again while it is
        // still added.
        if (normalAdDialog.isAdded) {
            normalAdDialog.dismissAllowingStateLoss()
        }
        normalAdDialog.setCoinReward(coin)
        normalAdDialog.setType(type)
        normalAdDialog.setPrimaryText(activityId)
        normalAdDialog.setDoubleText(buttonText)
        normalAdDialog.setVideoAdSlot(vedioAdName)
        normalAdDialog.setAdSlot(dialogAdName)
        normalAdDialog.setClickCount(starNum)
        // Resets any close callback left by an earlier caller to a no-op; only the reward path
        // reports back to the caller.
        normalAdDialog.setCloseCallback {}
        // On reward the caller's callback runs first, then the dialog dismisses itself if it is
        // still attached.
        normalAdDialog.setRewardCallback{
            callback.invoke()
            if (normalAdDialog.isAdded) {
                normalAdDialog.dismissAllowingStateLoss()
            }
        }
        normalAdDialog.setCancelable(false)
        // With a null fragment, or one whose fragmentManager is null, the dialog is configured but
        // not shown and callback never fires.
        fragment?.let {
            val fragmentManager = it.fragmentManager
            if(null != fragmentManager){
                normalAdDialog.show(fragmentManager, "normalad")
            }
        }
    }

    /**
     * 通知弹框
     */
    fun showNotifyAdDialog(
        fragment: Fragment?,
        coin: Int,
        type: Int = 0,
        activityId: String = "",
        buttonText: String = "",
        vedioAdName: String = "",
        dialogAdName: String,
        starNum: Int = 0,
        callback: () -> Unit = {}
    ) {
        // Same reuse pattern as the normal dialog: dismiss the shared instance, overwrite all its
        // properties, then show it under the tag "notifyDialog".
        if (notifyDialog.isAdded) {
            notifyDialog.dismissAllowingStateLoss()
        }
        notifyDialog.coinReward = coin
        notifyDialog.type = type
        notifyDialog.primaryText = activityId
        notifyDialog.doubleText = buttonText
        notifyDialog.videoAdSlot = vedioAdName
        notifyDialog.adSlot = dialogAdName
        notifyDialog.clickCount = starNum
        // Assigning rawCallback replaces the previous caller's callback; after invoking the
        // caller's callback it dismisses the dialog if still attached.
        notifyDialog.rawCallback = {
            callback.invoke()
            if(notifyDialog.isAdded){
                notifyDialog.dismissAllowingStateLoss()
            }
        }
        notifyDialog.setCancelable(false)
        fragment?.let {
            val fragmentManager = it.fragmentManager
            if (fragmentManager != null) {
                notifyDialog.show(fragmentManager, "notifyDialog")
            }
        }
    }

    /**
     *  视频广告
     */
    fun showVideoAd(fragment: Fragment?, view: ViewGroup, videoAdName: String, rawCallback: () -> Unit = {}) {
        if(AdConfigManager.hasBlackConfig()){
            return
        }

        if(!AdConfigManager.hasValidScripts(videoAdName)){
            return
        }
        // The toast appears before the request, so it shows even when no LiveData or no successful
        // AdInfo follows.
        ToastUtils.toast("正在加载视频")

        val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
        adInfo?.observe(fragment!!, Observer<AdInfo> { it ->
            if (it != null && it.success) {
                AdPoolFactory.loadAd(it, view)?.apply {
                    // Unlike showChapingAd, the callback fires on the reward event, not on close;
                    // closing without a reward calls nothing.
                    onReward {
                        rawCallback.invoke()
                    }
                }
            }
        })
    }


    /**
     * 插屏广告
     */
    fun showChapingAdWithErrorHandlerForActivity(
        fragment: FragmentActivity?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ){
        // Unlike showChapingAd there is no 500 ms click guard, and each early exit invokes
        // rawCallback before returning.
        if(AdConfigManager.hasBlackConfig()){
            LogUtils.debug(logTag,"进入广告黑名单配置")
            rawCallback()
            return
        }

        if(AdConfigManager.hasValidScripts(videoAdName)){
            LogUtils.debug(logTag,"弹出插屏广告$videoAdName")
            val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
            // Every branch here ends in rawCallback: blacklist, no scripts, no LiveData, a failed
            // or null AdInfo, a null loaded ad, or the ad closing. A caller waiting on it is not left
            // hanging.
            adInfo?.observe(fragment!!, Observer<AdInfo> { it ->
                if (it != null && it.success) {
                    AdPoolFactory.loadAd(it, view)?.apply {
                        onAdClose {
                            rawCallback.invoke()
                        }
                    } ?: rawCallback.invoke()
                } else {
                    rawCallback.invoke()
                }
            }) ?: rawCallback.invoke()
        }else{
            LogUtils.debug(logTag,"进入广告黑名单配置")
            rawCallback()
        }
    }


    /**
     * 插屏广告
     */
    fun showChapingAdWithErrorHandler(
        fragment: Fragment?,
        view: ViewGroup,
        videoAdName: String,
        rawCallback: () -> Unit = {}
    ){
        // Mirrors showChapingAdWithErrorHandlerForActivity, observing with a Fragment's lifecycle
        // instead of an activity's.
        if(AdConfigManager.hasBlackConfig()){
            LogUtils.debug(logTag,"进入广告黑名单配置")
            rawCallback()
            return
        }

        if(AdConfigManager.hasValidScripts(videoAdName)){
            LogUtils.debug(logTag,"弹出插屏广告$videoAdName")
            val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
            // observe returns Unit, so the elvis right side runs only when requestAd returned
            // null, covering the no-LiveData case.
            adInfo?.observe(fragment!!, Observer<AdInfo> { it ->
                if (it != null && it.success) {
                    AdPoolFactory.loadAd(it, view)?.apply {
                        onAdClose {
                            rawCallback.invoke()
                        }
                    } ?: rawCallback.invoke()
                } else {
                    rawCallback.invoke()
                }
            }) ?: rawCallback.invoke()
        }else{
            LogUtils.debug(logTag,"进入广告黑名单配置")
            rawCallback()
        }
    }


    /**
     * 按比例请求插屏广告
     */
    fun showVideoHomeTabChapinAd(fragment: Fragment, view: ViewGroup, videoAdName: String) {
        var rate = -1
        val value = AdConfigManager.getExtendString(videoAdName, "rate")
        if (value != null && value.isNotEmpty()) {
            rate = value.toInt()
        }
        val calculation = RateUtil.calculation(rate)
        LogUtils.debug(logTag,"requestChaPinAd=${videoAdName},"+"rate=${rate},,calculation=${calculation}")
        // Only the rate gate applies here: there is no blacklist or script check and no callback,
        // so the loaded ad is left to run on its own.
        if(calculation){
            val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
            adInfo?.observe(fragment, Observer<AdInfo> { it ->
                if (it != null && it.success) {
                    AdPoolFactory.loadAd(it, view)
                }
            })
        }
    }

    /**
     * 视频和插屏广告
     */
    fun showVideoAndChapinAd(activity: FragmentActivity?, view: ViewGroup, videoAdName: String, videoAdChapingName: String, rawCallback: () -> Unit = {}) {
        // The rate is read from the interstitial slot videoAdChapingName, not from videoAdName,
        // and decides which of the two ads is requested.
        var rate = -1
        val value = AdConfigManager.getExtendString(videoAdChapingName, "rate")
        if (value != null && value.isNotEmpty()) {
            rate = value.toInt()
        }
        val calculation = RateUtil.calculation(rate)
        LogUtils.debug(logTag,"requestChaPinAd=${videoAdChapingName},"+"rate=${rate},,calculation=${calculation}")
        // Interstitial branch: rawCallback runs on close or when the request or load fails, and
        // this branch checks neither the blacklist nor the scripts.
        if(calculation){
            LogUtils.debug(logTag,"插屏请求")
            val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdChapingName)
            adInfo?.observe(activity!!, Observer<AdInfo> { it ->
                if (it != null && it.success) {
                    AdPoolFactory.loadAd(it, view)?.apply {
                        onAdClose {
                            rawCallback.invoke()
                        }
                    } ?: rawCallback.invoke()
                } else {
                    rawCallback.invoke()
                }
            }) ?: rawCallback.invoke()
        }else{
            LogUtils.debug(logTag,"激励视频请求")
            // Rewarded-video branch: the blacklist and script checks apply only here, and each
            // failing check still invokes rawCallback.
            if(AdConfigManager.hasBlackConfig()){
                rawCallback()
                return
            }
            if(AdConfigManager.hasValidScripts(videoAdName)){
                ToastUtils.toast("观看完整视频获得大量元宝")
                val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
                adInfo?.observe(activity!!, Observer<AdInfo> { it ->
                    if (it != null && it.success) {
                        // 1: 已获得奖励, 2: 广告已关闭, 两者都满足才回调
                        var flag = 0
                        // Worked example: reward then close gives 0|1 = 1, then 1|2 = 3, so
                        // rawCallback runs. Close without a reward leaves flag at 2 and nothing is
                        // called, and a reward arriving after close sets 3, but nothing checks
                        // flag again.
                        AdPoolFactory.loadAd(it, view)?.apply {
                            onReward {
                                flag = flag or 1
                            }
                            onAdClose {
                                flag = flag or 2
                                LogUtils.debug(logTag,"激励视频请求状态"+flag)
                                if (flag == 3) {
                                    rawCallback.invoke()
                                }
                            }
                        } ?: rawCallback.invoke()
                    } else {
                        LogUtils.debug(logTag,"激励视频请求失败")
                        rawCallback.invoke()
                    }
                }) ?: rawCallback.invoke()
            }else{
                rawCallback()
            }
        }
    }

    /**
     * Rewarded video whose callback waits for both reward and close; rawCallback is also invoked
     * when blacklisted, when scripts are missing, or when the request or load yields nothing.
     */
    fun showVideoAdCloseCallback(fragment: Fragment?, view: ViewGroup, videoAdName: String, rawCallback: () -> Unit = {}) {
        if(AdConfigManager.hasBlackConfig()){
            rawCallback()
            return
        }
        if(AdConfigManager.hasValidScripts(videoAdName)){
            ToastUtils.toast("观看完整视频获得大量元宝")
            val adInfo : LiveData<AdInfo>? = AdViewFactory.requestAd(videoAdName)
            adInfo?.observe(fragment!!, Observer<AdInfo> { it ->
                if (it != null && it.success) {
                    // 1: 已获得奖励, 2: 广告已关闭, 两者都满足才回调
                    var flag = 0
                    // flag is local to each observer invocation, so every emitted AdInfo tracks
                    // its own ad's reward and close separately.
                    AdPoolFactory.loadAd(it, view)?.apply {
                        onReward {
                            flag = flag or 1
                        }
                        onAdClose {
                            flag = flag or 2
                            if (flag == 3) {
                                rawCallback.invoke()
                            }
                        }
                    } ?: rawCallback.invoke()
                } else {
                    rawCallback.invoke()
                }
            }) ?: rawCallback.invoke()
        }else{
            rawCallback()
        }
    }

}
