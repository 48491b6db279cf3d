/*
 * Builds each event's address by adding query parameters to the configured report URL, then hands
 * the finished string to NetworkUtils.report.
 */
package com.elnodex.dsp2.ad.utils

import android.net.Uri

import com.elnodex.dsp2.ad.network.NetworkUtils

/**
 * Sends the ad client's events to the ad service's report address: `report` counts an event for an
 * ad spot, `record` also carries a result code and message.
 */
class ZMReport(private val reportUrl: String) {

    fun report(event: String, adspotId: String) {
        NetworkUtils.report(eventUri(event, adspotId).build().toString())
    }

    fun record(event: String, adspotId: String, code: String, message: String) {
        NetworkUtils.report(
            eventUri(event, adspotId).appendQueryParameter("code", code)
                .appendQueryParameter("msg", message).build().toString()
        )
    }

    /**
     * Uri.Builder encodes each value, so an event, code or message with spaces or ampersands stays
     * one parameter. Parameters already in reportUrl are kept.
     */
    private fun eventUri(event: String, adspotId: String) = Uri.parse(reportUrl).buildUpon()
        .appendQueryParameter("event", event).appendQueryParameter("adspotid", adspotId)
}
