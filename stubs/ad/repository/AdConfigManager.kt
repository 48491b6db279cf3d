// Stand-in for the ad service's configuration (ad.repository): every slot is configured; counts the
// loads it was asked for.
package ad.repository

object AdConfigManager {
    var loads = 0
        private set

    fun config(force: Boolean) {
        loads++
    }
}
