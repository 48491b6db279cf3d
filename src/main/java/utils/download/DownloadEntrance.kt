/*
 * Fetches a URL, resolved against the app's server, on OkHttp's background thread and writes the
 * body to the download folder in the app's files. The file is named after the URL's last path
 * segment, and a response without a body or with an error status writes nothing.
 */
package utils.download

import android.content.Context
import java.io.File

import com.zm.common.http.Http

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Downloads a file of the app's server into the app's files, under its last path segment. */
class DownloadEntrance {

    fun startDownload(context: Context, type: Int, url: String, title: String, desc: String, coin: Int) {
        // For example, a/b/pic.png?x=1 gives download/pic.png, since the query is cut off before
        // naming.
        val target = File(File(context.filesDir, "download"), url.substringAfterLast('/').substringBefore('?'))
        OkHttpClient().newCall(Request.Builder().url(Http.resolve(url)).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body() ?: return
                    if (!it.isSuccessful) return
                    target.parentFile?.mkdirs()
                    // The folder is made first because it may not exist yet, and a file of the
                    // same name is overwritten.
                    target.outputStream().use { out -> body.byteStream().copyTo(out) }
                }
            }
        })
    }
}
