/*
 * Every value is set through setters before show and is read once in onViewCreated. Ads arrive as
 * LiveData from AdViewFactory and are placed into one frame by AdPoolFactory.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import ad.AdPoolFactory
import ad.AdViewFactory

import com.zm.libSettings.R

/**
 * A coin reward with an ad: "+coins", an ad of its slot below, and, for type 1, a button that
 * plays the video ad of its video slot and then answers the reward callback.
 */
class NormalAdDialog : DialogFragment() {

    private var coinReward = 0
    private var type = 0
    private var primaryText = ""
    private var doubleText = ""
    private var videoAdSlot = ""
    private var adSlot = ""
    private var clickCount = 0
    /**
     * Both callbacks default to empty blocks, so a caller that never sets them gets no effect and
     * no null check is needed.
     */
    private var closeCallback: () -> Unit = {}
    private var rewardCallback: () -> Unit = {}

    fun setCoinReward(coin: Int) { coinReward = coin }
    fun setType(type: Int) { this.type = type }
    fun setPrimaryText(text: String) { primaryText = text }
    fun setDoubleText(text: String) { doubleText = text }
    fun setVideoAdSlot(slot: String) { videoAdSlot = slot }
    fun setAdSlot(slot: String) { adSlot = slot }
    fun setClickCount(count: Int) { clickCount = count }
    fun setCloseCallback(callback: () -> Unit) { closeCallback = callback }
    fun setRewardCallback(callback: () -> Unit) { rewardCallback = callback }

    override fun getTheme() = R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_normal_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a coinReward of 50, the text reads "+50".
        view.findViewById<TextView>(R.id.tvCoin).text = "+$coinReward"
        view.findViewById<TextView>(R.id.tvPrimary).text = primaryText
        val frame = view.findViewById<FrameLayout>(R.id.frameAd)
        // If requestAd returns null or the answer reports failure, the frame stays empty.
        // Observing with viewLifecycleOwner drops answers that arrive after the view is destroyed.
        AdViewFactory.requestAd(adSlot)?.observe(viewLifecycleOwner) { if (it.success) AdPoolFactory.loadAd(it, frame) }
        view.findViewById<TextView>(R.id.btnDouble).apply {
            // Any type other than 1 removes the button from the layout.
            visibility = if (type == 1) View.VISIBLE else View.GONE
            text = doubleText
            setOnClickListener {
                // Each click makes a new request and loads the video ad into the same frame as the
                // banner. The reward callback runs only if loadAd returns an ad and that ad
                // reports a reward.
                AdViewFactory.requestAd(videoAdSlot)?.observe(viewLifecycleOwner) { info ->
                    if (info.success) AdPoolFactory.loadAd(info, frame)?.onReward { rewardCallback() }
                }
            }
        }
        // The close callback runs first, while the fragment is still attached, and the dialog is
        // dismissed after it.
        view.findViewById<View>(R.id.ivClose).setOnClickListener {
            closeCallback()
            dismissAllowingStateLoss()
        }
    }

    /**
     * If the normal show throws IllegalStateException, the dialog is added with a commit that
     * allows state loss instead.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance() = NormalAdDialog()
    }
}
