// Stand-in for the ad service's configuration (ad.repository): every slot is configured, there is
// no black list, and a slot has no extras (such as its rate) unless a test or run sets them; counts
// the loads it was asked for.
package ad.repository

object AdConfigManager {
    var loads = 0
        private set

    fun config(force: Boolean) {
        loads++
    }

    fun hasBlackConfig() = false

    fun hasValidScripts(slot: String) = true

    /** Each slot's extras by name, such as `rate` (a percentage). */
    val extras = java.util.concurrent.ConcurrentHashMap<String, Map<String, String>>()

    fun getExtendString(slot: String, key: String): String? = extras[slot]?.get(key)
}
