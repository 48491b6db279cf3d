/*
 * Carries out the action set on a dialog entry, chosen by its dialog_type. Types 1 to 3 credit
 * coins through a server call and then queue an exchange dialog; types 2 and 3 first show an
 * interstitial or rewarded video ad and credit coins only in the ad's callback. Type 4 navigates
 * by the page URL, and type 5 starts a download. HTTP results reach the UI through one main-looper
 * handler, and removeCallbacks drops whatever that handler still has pending.
 */
package com.zm.module.walk.kingdialog

import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.LogUtils
import com.zm.common.util.ToastUtils
import com.zm.module.walk.R
import com.zm.module.walk.data.KingDialogEntity
import component.ExchangeDialog
import configs.http
import configs.errorCode
import configs.errorMessage
import service.OnBottomNavigationSelected
import utils.NormalAdDialogUtils
import utils.download.DownloadEntrance

/**
 * 金币福袋执行策略分发
 */

class YunDialogActionDispatcher {

    /**
     * One handler is shared by every post below, so clearing it in removeCallbacks also cancels
     * pending exchange dialogs and toasts.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still get one
        // dispatcher.
        val INSTANCE by lazy { YunDialogActionDispatcher() }
    }

    fun removeCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun addCoinAndShowAdDialog(fragment: Fragment,operateEntity: KingDialogEntity) {
        Kue.kue.http.post {
            url="walk/strategy_dialog/send_ci"
            // The server is told which dialog paid out, the coin amount, and that coin's id.
            data= mapOf("dialog_id" to operateEntity.id,"coin" to operateEntity.coin,"coin_id" to operateEntity.coin_id)
            then {
                // Only errorCode 0 counts as success; any other code shows the server message, or
                // the fallback text when it is null.
                if (it.errorCode==0) {
                    mainHandler.post{
                        val dialog = ExchangeDialog.newInstance().apply {
                            setCoin(operateEntity.coin)
                            setFromPage(101)
                            setCancelable(false)
                        }
                        // This is null once the fragment is detached, and then no dialog is queued
                        // even though the coins were already credited.
                        val fm = fragment.fragmentManager
                        if (fm != null) {
                            // 交给弹窗池按优先级展示
                            DialogPoolManager.create("main")
                                .put(DialogPool.PriorityDialog(dialog, "NormalAdDialog", fm, 1))
                        }
                    }
                }else{
                    mainHandler.post{
                        ToastUtils.toast(it.errorMessage?:"未知的错误原因，请稍后重试")
                    }
                }
            }
            catch {
                mainHandler.post {
                    ToastUtils.toast("网络请求错误，请稍后重试")
                }
            }
        }
    }

    private fun stripQuery(uri:String):String{
        var result = uri
        if (uri.contains("?")) {
            val first = uri.indexOf("?")
            result = uri.substring(0,first)
        }
        return result
    }

    fun dispatch(fragment: BaseFragment,config: KingDialogEntity){
        LogUtils.tag("KingDialog ")
            .i("dispatcher ：type=${config.dialog_type} url=${config.page_url}")

        // A type outside 1 to 5 falls through with no action and no log beyond the line above.
        when (config.dialog_type){

            1 -> {//飛天彈窗
                addCoinAndShowAdDialog(fragment,config)
            }

            2 ->{//插屏
                // The !! throws if the fragment has no view yet or any more.
                val clContainer=fragment.view!!.findViewById<ConstraintLayout>(R.id.clContainer)
                NormalAdDialogUtils.showChapingAd(fragment,clContainer,"in_kpop_chaping") {
                    addCoinAndShowAdDialog(fragment,config)
                }
            }
            3->{//激励视频
                var clContainer=fragment.view!!.findViewById<ConstraintLayout>(R.id.clContainer)
                NormalAdDialogUtils.showVideoAd(fragment,clContainer,"in_kpop_video"){
                    addCoinAndShowAdDialog(fragment,config)
                }
            }

            4->{//降落页
                val fullUrl = config.page_url

                // A URL ending in "/index" switches the bottom tab, but only if the router's main
                // service implements the tab interface.
                if(fullUrl.endsWith("/index")){
                    var go=KueRouter.service("/main/service")
                    if(go is OnBottomNavigationSelected){
                        go.switchFragment(fullUrl)
                    }

                }else if(fullUrl.startsWith("http")){
                    // Any URL starting with "http", including https, opens in the task module's
                    // page; other strings go to pushUri as routes.
                    KueRouter.push("/module_task/page", mapOf("url" to fullUrl))
                }else{
                    KueRouter.pushUri(fullUrl)
                }
            }

            5->{
                // Nothing is downloaded when the fragment has no context.
                fragment.context?.let {

                    DownloadEntrance().startDownload(it,5,config.page_url,"","",0)

                }
            }


        }

    }

}
