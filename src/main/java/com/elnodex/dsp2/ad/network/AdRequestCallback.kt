/*
 * Handles the OkHttp result of an ad request. A response body becomes a JSONObject that is passed
 * to successCallback through NetworkUtils. Transport errors and any error while reading the body
 * are recorded in ZMReport with different codes, and the error message is passed to
 * failureCallback. When EncryptConfig reports encryption, the body bytes are decrypted and
 * inflated before parsing; otherwise the body is read as plain text.
 */
package com.elnodex.dsp2.ad.network

import android.os.Build
import androidx.annotation.RequiresApi
import com.elnodex.dsp2.ad.utils.ZMReport
import com.elnodex.dsp2.ad.utils.decryptBytes
import com.elnodex.dsp2.ad.utils.deriveKey
import kit.runtime.core.EncryptConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class AdRequestCallback(
    private val report: ZMReport,
    private val reportId: String,
    private val callbackId: String,
    private val failureCallback: (String, String) -> Unit,
    private val successCallback: (JSONObject) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        report.record("rf", reportId, "2", "广告请求失败")
        NetworkUtils.notifyConfigFailure(callbackId, failureCallback, e.message ?: "")
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onResponse(call: Call, response: Response) {
        // Every Throwable below, such as a null body or null decryption result hitting !! or
        // invalid JSON, goes to the failure path instead of escaping the callback.
        try {
            val jsonString = if (EncryptConfig.isEncrypted()) {
                // Encrypted bodies use the derived key repeated four times, then get inflated to text
                val key = deriveKey(EncryptConfig.getKey())
                val keyString = "$key$key$key$key"
                val encryptedBytes = response.body()?.bytes()!!
                val decompressedBytes = decryptBytes(encryptedBytes, keyString)!!
                NetworkUtils.inflateToString(decompressedBytes)
            } else {
                // A missing body gives an empty string, which JSONObject rejects, so it also ends
                // in the catch.
                response.body()?.string().orEmpty()
            }

            val adResponse = JSONObject(jsonString)
            NetworkUtils.notifyConfigSuccess(successCallback, adResponse)
        } catch (e: Throwable) {
            report.record("rf", reportId, "1", "广告请求发生崩溃")
            NetworkUtils.notifyConfigFailure(callbackId, failureCallback, e.message ?: "")
        }
    }
}
