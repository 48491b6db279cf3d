/*
 * Wraps one shared OkHttp client for asynchronous ad traffic: md5-cached file downloads, in-memory
 * byte downloads, report pings and an encrypted ad config request. Every request is enqueued, so
 * OkHttp callbacks run on its worker threads, and results reach callers by launching the given
 * lambdas in a new MainScope on the main dispatcher. downloadFile looks for a cached file named by
 * the url's md5 parameter and otherwise falls back to startDownload. startDownload streams into a
 * temp file, renames it to its own hash and compares that hash with the expected md5.
 * inflateToString decompresses zlib bytes into a string.
 */
package com.elnodex.dsp2.ad.network

import android.net.Uri
import android.util.Log

import com.elnodex.dsp2.ad.utils.ZMReport
import com.elnodex.dsp2.ad.utils.encrypt

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import sdk.ads.core.AdSdk
import sdk.ads.core.common.request.AdRequestBuilder
import sdk.ads.core.common.util.FileUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

object NetworkUtils {

    /**
     * A single client serves every request here, so connections and dispatcher threads are pooled
     * across calls.
     */
    private val httpClient = OkHttpClient.Builder().build()

    /**
     * Failure, progress and success all go through MainScope, so callers can touch the UI from any
     * of these callbacks.
     */
    private fun notifyFailure(onFail: (String, String) -> Unit, url: String, msg: String) {
        MainScope().launch { onFail(url, msg) }
    }

    private fun notifyProgress(onProgress: (String, Long, Long) -> Unit, url: String, total: Long, current: Long) {
        MainScope().launch { onProgress(url, total, current) }
    }

    fun notifySuccess(onSuccess: (String, String) -> Unit, url: String, fileName: String) {
        MainScope().launch { onSuccess(url, fileName) }
    }

    /**
     * A non-empty md5 must match the downloaded file's hash, ignoring case, while null or empty
     * accepts any content; onSuccess gets the url and the cached file path.
     */
    fun startDownload(
        url: String,
        onFail: (String, String) -> Unit,
        md5: String?,
        onProgress: (String, Long, Long) -> Unit,
        onSuccess: (String, String) -> Unit
    ) {
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                notifyFailure(onFail, url, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                val inputStream = response.body()?.byteStream()
                val contentLength = response.body()?.contentLength() ?: 0L
                // An error status or an empty body counts as failure. OkHttp reports an unknown
                // length as -1, which passes this check, so progress is then reported with a
                // total of -1.
                if (response.isSuccessful && inputStream != null && contentLength != 0L) {
                    var totalBytesRead = 0L
                    var fileOutputStream: FileOutputStream? = null
                    try {
                        val file = AdSdk.getContext().cacheDir
                        // Writing to a uniquely named temp file first keeps a partial download
                        // from sitting under an md5 name that downloadFile would treat as a cache
                        // hit.
                        val dstFile = File.createTempFile("tmp", null, file)
                        fileOutputStream = FileOutputStream(dstFile)
                        val data = ByteArray(2048)
                        var count: Int
                        while (inputStream.read(data).also { count = it } != -1) {
                            fileOutputStream.write(data, 0, count)
                            totalBytesRead += count.toLong()
                            // Progress is posted after every read of up to 2048 bytes, so a
                            // 10000-byte body gives at least five updates, ending with total 10000
                            // and current 10000.
                            notifyProgress(onProgress, url, contentLength, totalBytesRead)
                        }
                        fileOutputStream.flush()
                        fileOutputStream.close()

                        inputStream.close()
                        // Downloaded files are cached under their own md5
                        val downloadMd5 = FileUtils.fileMd5(dstFile.path)
                        // Naming the file by its own hash lets a later call with the same md5
                        // parameter find it at the cache lookup in downloadFile.
                        val newFile = File(file, downloadMd5)

                        dstFile.renameTo(newFile)
                        // On a mismatch the renamed file stays in the cache under its actual hash,
                        // and the caller gets "Invalid file" instead of a path.
                        if (md5.isNullOrEmpty() || md5.equals(downloadMd5, true)) {
                            notifySuccess(onSuccess, url, newFile.path)
                        } else {
                            notifyFailure(onFail, url, "Invalid file")
                        }
                    } catch (e: Throwable) {
                        // Any error while writing, hashing or renaming closes both the output
                        // stream and the response before the exception message is reported.
                        fileOutputStream?.close()
                        response.close()
                        notifyFailure(
                            onFail, url, e.message ?: ""
                        )
                    }
                } else {
                    // Reached for a non-2xx status, a missing body or a declared length of zero;
                    // the response is closed here because nothing else will read it.
                    response.close()
                    notifyFailure(
                        onFail, url, "response is null"
                    )
                }
            }
        })
    }

    fun downloadFile(
        url: String,
        onSuccess: (String, String) -> Unit,
        onFail: (String, String) -> Unit,
        onProgress: (String, Long, Long) -> Unit
    ) {
        // The lowercased md5 query parameter is the cache key, so a url ending in ?md5=ABC123
        // looks for cacheDir/abc123.
        val md5 = Uri.parse(url).getQueryParameter("md5")?.toLowerCase(Locale.getDefault())
        if (!md5.isNullOrEmpty()) {
            val file = File(AdSdk.getContext().cacheDir, md5)
            if (file.exists()) {
                // A cached file is not fetched again; it goes with all three callbacks to
                // verifyDownloadedFile on a background coroutine.
                GlobalScope.launch { verifyDownloadedFile(file, md5, onSuccess, url, onFail, onProgress) }
            } else {
                startDownload(url, onFail, md5, onProgress, onSuccess)
            }
        } else {
            // With no md5 there is no cache key, so the file is always downloaded and any content
            // is accepted.
            startDownload(url, onFail, md5, onProgress, onSuccess)
        }
    }

    /**
     * Holds the whole body in memory and hands it to onDownloaded on the main thread; the local
     * helpers mirror the object-level ones but take a byte-array callback.
     */
    fun downloadToByteArray(
        url: String,
        onDownloaded: (String, ByteArray) -> Unit,
        onFail: (String, String) -> Unit
    ) {
        fun notifyFailure(onFail: (String, String) -> Unit, url: String, msg: String) {
            MainScope().launch { onFail(url, msg) }
        }

        fun notifySuccess(onDownloaded: (String, ByteArray) -> Unit, url: String, bytes: ByteArray) {
            MainScope().launch { onDownloaded(url, bytes) }
        }

        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                notifyFailure(onFail, url, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // bytes() reads the body fully and closes it, so a non-2xx response that has a
                    // body is still reported as "response is null".
                    val bytes = response.body()?.bytes()
                    if (bytes == null || !response.isSuccessful) {
                        notifyFailure(onFail, url, "response is null")
                    } else {
                        notifySuccess(onDownloaded, url, bytes)
                    }
                } catch (e: Throwable) {
                    notifyFailure(onFail, url, e.message ?: "")
                }
            }
        })
    }

    /**
     * Only debug logging reacts to the outcome; closing the response lets its connection be
     * reused.
     */
    fun report(url: String) {
        if (AdSdk.isDebug()) {
            Log.d("dsp2log", "dspreport:$url")
        }
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (AdSdk.isDebug()) {
                    Log.d("dsp2log", "dspreport:${call.request().url()} fail")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (AdSdk.isDebug()) {
                    Log.d("dsp2log", "dspreport:${call.request().url()} success")
                }
                response.close()
            }
        })
    }

    fun reportAll(urls: Array<String>) {
        // Each url is enqueued independently, so the pings run concurrently and one failure does
        // not stop the rest; an empty array sends nothing.
        for (url in urls) {
            report(url)
        }
    }

    /**
     * Logs in debug mode, then posts onFail to the main thread, like notifyFailure.
     */
    fun notifyConfigFailure(url: String, onFail: (String, String) -> Unit, msg: String) {
        if (AdSdk.isDebug()) {
            Log.d("dsp2log", "adRequestFail:$url")
        }
        MainScope().launch { onFail(url, msg) }
    }

    fun notifyConfigSuccess(onSuccess: (JSONObject) -> Unit, responseData: JSONObject) {
        if (AdSdk.isDebug()) {
            Log.d("dsp2log", "adRequestSuccess:$responseData")
        }
        MainScope().launch { onSuccess(responseData) }
    }

    /**
     * Records an "rq" event through reporter before anything is sent, then POSTs the encrypted
     * AdRequestBuilder JSON. AdRequestCallback handles the response and receives the reporter, ad
     * spot, url and both callbacks.
     */
    fun requestAdConfig(
        url: String,
        adspotid: String,
        reporter: ZMReport,
        onSuccess: (JSONObject) -> Unit,
        onFail: (String, String) -> Unit
    ) {
        reporter.report("rq", adspotid)
        val requestJson = AdRequestBuilder().setAdspotId(adspotid).build()
        val encryptedBody = encrypt(requestJson.toByteArray(Charsets.UTF_8))
        val body = RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), encryptedBody)
        val request = Request.Builder().url(url).post(body).build()
        // The debug log shows the unencrypted request, parsed back into a JSONObject so it nests
        // in the log line instead of appearing as an escaped string.
        if (AdSdk.isDebug()) {
            val json = JSONObject()
            json.put("url", url)
            json.put("body", JSONObject(requestJson))
            Log.d("dsp2log", "adRequest:$json")
        }
        httpClient.newCall(request).enqueue(AdRequestCallback(reporter, adspotid, url, onFail, onSuccess))
    }

    /**
     * Output is collected in 1024-byte chunks, and end() in finally frees the inflater's native
     * memory even when malformed data throws. toString() decodes with the platform default
     * charset.
     */
    @Throws(IOException::class, DataFormatException::class)
    fun inflateToString(bytes: ByteArray): String {
        // Inflates zlib-compressed bytes into a string
        val inflater = Inflater()
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        inflater.setInput(bytes)
        try {
            // With an empty array the first inflate returns 0 while needsInput is true, so the
            // call throws "truncated input" instead of looping forever.
            while (!inflater.finished()) {
                val count = inflater.inflate(buffer)
                // Input that ends before the stream does can never finish.
                if (count == 0 && inflater.needsInput()) throw DataFormatException("truncated input")
                outputStream.write(buffer, 0, count)
            }
        } finally {
            inflater.end()
        }
        outputStream.close()
        return outputStream.toString()
    }
}
