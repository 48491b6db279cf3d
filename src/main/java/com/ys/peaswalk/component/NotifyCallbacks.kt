/*
 * Makes callbacks that claim a notification's reward from the server when they run. Each claim
 * says how the reward was earned, video or dialog, and the coin balance is refreshed once the
 * answer arrives.
 */
package com.ys.peaswalk.component

import com.zm.common.Kue

import configs.http

import livedata.CoinInfoLiveData

/** After a notification's video ad: its coins. */
internal fun delayRouterPushVideoCallback(notifyId: Int, notifyShowId: Int): () -> Unit = {
    receiveNotifyReward(notifyId, notifyShowId, "video")
}

/** After a notification's reward dialog: its coins. */
internal fun delayRouterPushNotifyCallback(notifyId: Int, notifyShowId: Int): () -> Unit = {
    receiveNotifyReward(notifyId, notifyShowId, "dialog")
}

/**
 * The callbacks capture only the two ids; each call sends its own request.
 */
private fun receiveNotifyReward(notifyId: Int, notifyShowId: Int, way: String) {
    Kue.kue.http.post {
        url = "notify/receive"
        data = mapOf("notify_id" to notifyId, "notify_show_id" to notifyShowId, "way" to way)
        then { CoinInfoLiveData.refreshCoin() }
    }
}
