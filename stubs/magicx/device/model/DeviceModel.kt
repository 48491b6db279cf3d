// Stand-in for the device SDK's model (magicx.device.model): the UDI it made and when.
package magicx.device.model

import android.content.Context

object DeviceModel {
    internal fun prefs(context: Context) = context.getSharedPreferences("magicx_device", Context.MODE_PRIVATE)

    fun getUdi(context: Context): String = prefs(context).getString("udi", "").orEmpty()

    fun getCreateTime(context: Context): String? = prefs(context).getString("create_time", null)
}
