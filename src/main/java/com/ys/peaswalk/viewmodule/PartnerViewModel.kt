/*
 * Calls the partner API from coroutines on viewModelScope and hands the results to callbacks
 * supplied by the caller, so the calls are cancelled when the ViewModel is cleared. Every request
 * runs inside runCatching. A zero error_code with non-null data invokes the callback. Thrown
 * exceptions are swallowed, and only the withdrawal reports them as an event.
 */
package com.ys.peaswalk.viewmodule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.agile.frame.network.NetworkApi
import com.zm.common.BaseApplication
import com.google.gson.Gson
import com.ys.peaswalk.data.BonusPredictionEntity
import com.ys.peaswalk.data.PartnerInfoEntity
import com.zm.common.util.LogUtils
import com.zm.common.util.ToastUtils

import data.BaseApiResponse

import api.remote.service.partner.PartnerApi

import kotlinx.coroutines.launch

import report.EventReporter

import magic.oaid.MagicOAID

import magicx.device.Device

import okhttp3.MediaType
import okhttp3.RequestBody

class PartnerViewModel : ViewModel() {
    /**
     * The SYNCHRONIZED lazy builds the service once, on first use, even if several threads reach
     * it at the same time.
     */
    private val apiService: PartnerApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NetworkApi.getInstance().getApi(PartnerApi::class.java, "https://api.example/")
    }

    fun fetchPartnerInfo(callback: (PartnerInfoEntity) -> Unit) {
        viewModelScope.launch {
            runCatching {
                apiService.getPartnerInfo()
            }.onSuccess {
                // A zero error_code with null data runs neither branch, so the caller gets no
                // callback and no toast.
                if (it.error_code == 0) {
                    it.data?.let(callback)
                } else {
                    ToastUtils.toast(it.error_message)
                }
            }.onFailure {
            }
        }
    }

    fun fetchInviteUrl(callback: (url: String) -> Unit) {
        viewModelScope.launch {
            runCatching {
                apiService.getInviteUrl()
            }.onSuccess {
                if (it.error_code == 0) {
                    it.data?.let(callback)
                } else {
                    ToastUtils.toast(it.error_message)
                }
            }.onFailure {
            }
        }
    }

    /*提现*/
    fun withdrawDividend(amount:Int, callback: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                // The JSON body carries amount, a fixed withdraw_type of 1, the device IMEI and
                // the OAID.
                var map = HashMap<String, Any>()
                map.put("amount", amount)
                map.put("withdraw_type", 1)
                val imei = Device.getIMEI()//获取设备的IMEI
                map.put("imei", imei)
                val oaid = MagicOAID.get(BaseApplication.app)
                map.put("oaid", oaid)
                // The device lookups and serialisation sit inside runCatching, so an exception
                // from them lands in onFailure like a network error.
                val jsonObject = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(map))
                LogUtils.debug("ImeiTag","imei="+Device.getIMEI())
                apiService.withdraw(jsonObject)
            }.onSuccess {
                if (it.error_code == 0) {
                    // A success event is reported before the callback. The failure event is
                    // reported both for a nonzero code and for an exception.
                    EventReporter.report("hhr","txcg")
                    callback.invoke()
                } else {
                    EventReporter.report("hhr","txsb")
                    ToastUtils.toast(it.error_message)
                }
            }.onFailure {
                EventReporter.report("hhr","txsb")
            }
        }
    }

    fun fetchBonusPrediction(callback: (BonusPredictionEntity) -> Unit) {
        viewModelScope.launch {
            runCatching {
                apiService.getBonusPrediction()
            }.onSuccess {
                // A nonzero code here is ignored without a toast, unlike the other fetches.
                if (it.error_code == 0) {
                    it.data?.let(callback)
                }
            }.onFailure {
            }
        }

    }
}
