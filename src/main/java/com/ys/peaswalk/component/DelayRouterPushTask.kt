/*
 * Opens an app link saved by SysNotifyReceiver once the main screen is shown, and can offer a coin
 * reward ad for it. The query parameters are read, stripped from the link, and the bare path goes
 * either to a bottom tab or to the router. The ad step runs only after that navigation. The saved
 * link is cleared on every path that gets past the empty check, so each link is handled at most
 * once.
 */
package com.ys.peaswalk.component

import android.net.Uri

import app.SysNotifyReceiver

import com.zm.common.router.KueRouter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import service.OnBottomNavigationSelected

import utils.NormalAdDialogUtils

internal suspend fun delayRouterPushTask(fragment: MainFragment) {
    withContext(Dispatchers.Main) {
        //是否有URI
        val s = SysNotifyReceiver.readUri()
        // Nothing is saved, so nothing is cleared either.
        if (s.isEmpty()) return@withContext
        val uri = Uri.parse(s)
        //判断urI 是否 包含 coin_int， adtype_int
        val coin_int = uri.getQueryParameter("coin_int")
        val adtype_int = uri.getQueryParameter("adtype_int")
        val notify_id_int = uri.getQueryParameter("notify_id_int")
        val notify_show_id_int = uri.getQueryParameter("notify_show_id_int")

        var coin = 0
        var adType = 0
        var notifyId = 0
        var notifyShowId = 0
        var newS: String = s

        // A failed parse throws before any navigation, so a link with bad numbers opens no page
        // and shows no ad.
        try {
            // Both coin_int and adtype_int must be present before any value is parsed. notify_id_int
            // and notify_show_id_int must then be present, and all four must be numeric, or the
            // link is dropped below.
            if (coin_int != null && adtype_int != null) {
                coin = coin_int.toInt()
                adType = adtype_int.toInt()
                notifyId = notify_id_int!!.toInt()
                notifyShowId = notify_show_id_int!!.toInt()
                // Cuts from the separator before "coin_int". Example:
                // "/a/b/index?coin_int=5&adtype_int=2&notify_id_int=1&notify_show_id_int=1" gives
                // "/a/b/index".
                val index = s.indexOf("coin_int") - 1
                newS = s.substring(0, index)

            }

            // Paths ending in "/index" are bottom tab pages, so they go to the main navigation
            // service rather than being pushed as a new page.
            if (newS.endsWith("/index")) {
                KueRouter.service("/main/service")?.let {
                    if (it is OnBottomNavigationSelected) {
                        it.switchFragment(newS)
                    }
                }

            } else {
                KueRouter.pushUri(newS)
            }

            // Both values must be positive. A link without the reward parameters keeps both at 0
            // and shows no ad.
            if (coin > 0 && adType > 0) {

                // Maps the link's ad type to the type the ad helper takes: 2 gives 1, 3 gives -1,
                // and any other value gives 0.
                var adType1 = 0

                if (adType == 2) {
                    adType1 = 1
                }
                if (adType == 3) {
                    adType1 = -1
                }
                //请求广告
                if (adType1 == -1) {
                    NormalAdDialogUtils.showVideoAd(fragment, fragment.mViewBinding.flMain, "in_notice_video",
                            delayRouterPushVideoCallback(notifyId, notifyShowId))
                    //清空uri
                    SysNotifyReceiver.setUri("")
                    return@withContext
                }
                // For adtype_int=2 this shows the reward dialog with coin and type 1. For any
                // other positive type except 3, the type is 0.
                NormalAdDialogUtils.showNotifyAdDialog(fragment, coin, adType1, "", "元宝翻倍", "in_notice_video", "in_notice_dialog", 0,
                        delayRouterPushNotifyCallback(notifyId, notifyShowId))
            }
        } catch (e: Exception) {
            SysNotifyReceiver.setUri("")
        }
        SysNotifyReceiver.setUri("")
    }
}
