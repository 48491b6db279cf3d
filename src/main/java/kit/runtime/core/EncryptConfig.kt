/*
 * The key is Volatile, so a value set on one thread is visible to readers on other threads.
 */
package kit.runtime.core

/** The ad service's encryption setting: answers are encrypted once a key is configured. */
object EncryptConfig {

    @Volatile
    var encryptKey: String? = null

    @JvmStatic
    fun isEncrypted(): Boolean = !encryptKey.isNullOrEmpty()

    @JvmStatic
    fun getKey(): String = encryptKey.orEmpty()
}
