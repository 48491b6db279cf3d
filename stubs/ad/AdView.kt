// Stand-in for the ad service's ad view (ad.AdView): a shown ad, whose show, reward and close
// callbacks AdPoolFactory runs in that order.
package ad

class AdView internal constructor() {
    internal var show: () -> Unit = {}
    internal var reward: () -> Unit = {}
    internal var close: () -> Unit = {}

    fun onAdShow(callback: () -> Unit) {
        show = callback
    }

    fun onReward(callback: () -> Unit) {
        reward = callback
    }

    fun onAdClose(callback: () -> Unit) {
        close = callback
    }
}
