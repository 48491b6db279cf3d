/*
 * Fetches images over one shared OkHttp client and decodes them on its worker thread. It posts the
 * bitmap back on the UI thread, and a later load into the same view wins over an earlier one.
 */
package configs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView

import com.zm.common.http.Http
import com.zm.common.util.MainLooper

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Created on first use and shared by every load.
 */
private val imageClient by lazy { OkHttpClient() }

/** Loads the image at [url] into [view]; the view keeps the url as its tag. */
fun loadImage(view: ImageView, url: String, transform: (Bitmap) -> Bitmap = { it }) {
    // The tag records the newest url the view wants. A reused view that was given a newer url
    // ignores the older answer.
    view.tag = url
    imageClient.newCall(Request.Builder().url(Http.resolve(url)).build()).enqueue(object : Callback {
        // Failures are dropped, and the view keeps whatever image it had.
        override fun onFailure(call: Call, e: IOException) {
        }

        override fun onResponse(call: Call, response: Response) {
            // If the body is missing or the bytes can't be decoded, the result is null and the
            // view is left unchanged. use closes the response either way.
            val bitmap = response.use { it.body()?.byteStream()?.let(BitmapFactory::decodeStream) } ?: return
            MainLooper.instance.runOnUiThread {
                if (view.tag == url) view.setImageBitmap(transform(bitmap))
            }
        }
    })
}

/** Loads the image at [url], scaled to the view's width with its own proportions. */
fun ImageView.loadAutoImage(url: String) {
    adjustViewBounds = true
    scaleType = ImageView.ScaleType.FIT_CENTER
    loadImage(this, url)
}
