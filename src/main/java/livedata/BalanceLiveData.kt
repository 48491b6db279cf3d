/*
 * Two LiveData singletons, each refreshed by posting a request and publishing the server's answer.
 * Observers get the new value only when the answer arrives.
 */
package livedata

import androidx.lifecycle.MutableLiveData

import com.zm.common.Kue

import configs.get
import configs.http

/** The user's coins and what they are worth. */
data class CoinInfo(val coin: Int = 0, val money: Double = 0.0)

/** The user's red-packet balance. */
data class RedpacketInfo(val money: Double = 0.0)

/** The coin balance, as the server last gave it. */
object CoinInfoLiveData : MutableLiveData<CoinInfo>() {

    fun refreshCoin() {
        Kue.kue.http.post {
            url = "user/coin_info"
            // If the answer has no data, the last value stays in place. postValue lets this
            // callback run off the main thread.
            then { response -> get(response, CoinInfo::class.java)?.let { postValue(it) } }
        }
    }

    fun refresh() = refreshCoin()
}

/** The red-packet balance, as the server last gave it. */
object RedpacketLiveData : MutableLiveData<RedpacketInfo>() {

    fun refreshRedpacket() {
        Kue.kue.http.post {
            url = "user/redpacket_info"
            then { response -> get(response, RedpacketInfo::class.java)?.let { postValue(it) } }
        }
    }
}
