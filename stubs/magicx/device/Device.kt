// Stand-in for the device SDK (magicx.device): reads the device's identifiers from the system.
package magicx.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

object Device {
    internal lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The app's id with the SDK: its package name. */
    fun getAppID(): String = context.packageName

    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(): String = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
    }.getOrNull().orEmpty()
}
