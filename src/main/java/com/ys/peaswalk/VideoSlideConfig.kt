/*
 * Holds the request that reads the slide count from video/slide_config and stores it in
 * Constants.VIDEO_PAGE_SUM, which VideoFragment uses to space its interstitials.
 */
package com.ys.peaswalk

import com.zm.common.http.HttpRequest

import configs.Constants
import configs.get

/** The server's video slide setting: how many slides come between two interstitials. */
data class VideoSlideConfig(val page_sum: Int = 0)

/** Asks the server for the video slide setting and keeps it in `Constants.VIDEO_PAGE_SUM`. */
val videoSlideConfigRequest: HttpRequest.() -> Unit = {
    url = "video/slide_config"
    synch = true
    then { response ->
        get(response, VideoSlideConfig::class.java)?.page_sum?.takeIf { it > 0 }?.let {
            // Only a positive count is stored, so this request never gives VideoFragment's modulo
            // a zero divisor.
            Constants.VIDEO_PAGE_SUM = it
        }
    }
}
