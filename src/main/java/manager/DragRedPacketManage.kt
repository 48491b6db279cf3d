/*
 * Call start once the layout exists. It installs both listeners, so calling it again replaces them
 * and restarts the circle.
 */
package manager

import com.zm.common.ui.widget.redbag.CircularProgressView
import com.zm.common.ui.widget.redbag.DragRedPacketLayout

/**
 * Runs the red-packet circle of a video page: it advances each second, a full circle shows the
 * click view, and a click hands the reward flow a block that starts the next circle.
 */
class DragRedPacketManage(private val layout: DragRedPacketLayout) {

    /**
     * The callback decides when the next circle begins by running the block it receives. Without a
     * callback, a click does nothing and the circle stays paused.
     */
    private var rewardCallback: ((() -> Unit) -> Unit)? = null

    /** Gets each click on a full circle, with the block that resets the circle. */
    fun setRewardCallback(callback: (block: () -> Unit) -> Unit) {
        rewardCallback = callback
    }

    fun start() {
        layout.resetPacket(CIRCLES)
        layout.setRedPacketProgressListener(object : CircularProgressView.OnProgressListener {
            // Any progress report is treated as the end of a circle, whatever its percent value.
            override fun showCurrentPercent(percent: Float) {
                layout.pausePlay()
                layout.showRedPacketAnim()
                layout.showRedPacketClickView()
            }
        })
        layout.setOnRedClickListener {
            // Clicks while the circle is still running are ignored.
            if (layout.isShowRedPacketClickView) {
                rewardCallback?.invoke {
                    layout.hideRedPacketClickView()
                    layout.resetPacket(CIRCLES)
                    // Starts a fresh circle of SECONDS_A_CIRCLE (15) after resetPacket with
                    // CIRCLES (1), the same steps start uses.
                    layout.resumePlay(SECONDS_A_CIRCLE)
                }
            }
        }
        layout.resumePlay(SECONDS_A_CIRCLE)
    }

    private companion object {
        const val SECONDS_A_CIRCLE = 15
        const val CIRCLES = 1
    }
}
