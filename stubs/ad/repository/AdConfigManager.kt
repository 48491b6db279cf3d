// Stand-in for the ad service's configuration (ad.repository): every slot is configured, there is
// no black list and no rate extra; counts the loads it was asked for.
package ad.repository

object AdConfigManager {
    var loads = 0
        private set

    fun config(force: Boolean) {
        loads++
    }

    fun hasBlackConfig() = false

    fun hasValidScripts(slot: String) = true

    fun getExtendString(slot: String, key: String): String? = null
}
