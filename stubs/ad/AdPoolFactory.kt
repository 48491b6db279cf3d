// Stand-in for the ad service's player (ad.AdPoolFactory): shows a plain placeholder in the
// container, then reports shown, reward and close, in that order, on the main looper once the
// caller has registered its callbacks.
package ad

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import ad.repository.AdInfo

object AdPoolFactory {

    /** The slots shown, oldest first. */
    val shown = mutableListOf<String>()

    fun loadAd(adInfo: AdInfo, container: ViewGroup): AdView? {
        val placeholder = TextView(container.context).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        container.addView(placeholder, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shown.add(adInfo.slot)
        val adView = AdView()
        Handler(Looper.getMainLooper()).post {
            adView.show()
            adView.reward()
            container.removeView(placeholder)
            adView.close()
        }
        return adView
    }
}
