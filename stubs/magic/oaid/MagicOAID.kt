// Stand-in for the OAID SDK (magic.oaid): the device's advertising id, from the system setting
// "oaid"; empty where the device has none.
package magic.oaid

import android.content.Context
import android.provider.Settings

object MagicOAID {
    fun get(context: Context): String = Settings.Secure.getString(context.contentResolver, "oaid").orEmpty()
}
