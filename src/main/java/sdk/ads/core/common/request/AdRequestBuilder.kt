/*
 * setAdspotId returns the builder so calls can chain, and build writes the id under the key
 * adspotid.
 */
package sdk.ads.core.common.request

import org.json.JSONObject

/** Builds the JSON of an ad config request. */
class AdRequestBuilder {

    /**
     * If setAdspotId is never called, build sends an empty id.
     */
    private var adspotId = ""

    fun setAdspotId(adspotId: String): AdRequestBuilder {
        this.adspotId = adspotId
        return this
    }

    fun build(): String = JSONObject().put("adspotid", adspotId).toString()
}
