/*
 * Keeps one shared instance that starts the draw-video SDK and records whether the SDK reported
 * success.
 */
package video

import android.content.Context

import com.bytedance.sdk.dp.DPSdk

/** Starts the video SDKs and tells when they are ready. */
class MediaServiceImpl private constructor() {

    /**
     * The SDK's callback sets this field, and isDPInited reads it from any thread.
     */
    @Volatile
    private var dpInited = false

    /** Starts the draw-video SDK; it answers on the main thread when ready. */
    fun init(context: Context) {
        DPSdk.init(context) { dpInited = it }
    }

    fun isDPInited() = dpInited

    companion object {
        private val service by lazy { MediaServiceImpl() }

        @JvmStatic
        fun getInstance() = service
    }
}
