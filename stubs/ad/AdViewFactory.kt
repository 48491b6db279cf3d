// Stand-in for the ad service's request (ad.AdViewFactory): every slot answers a successful ad.
package ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ad.repository.AdInfo

object AdViewFactory {

    /** The slots asked for, oldest first. */
    val requested = mutableListOf<String>()

    fun requestAd(slot: String): LiveData<AdInfo>? {
        requested.add(slot)
        return MutableLiveData(AdInfo(slot, true))
    }
}
