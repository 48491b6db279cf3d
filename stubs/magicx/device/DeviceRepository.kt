// Stand-in for the device SDK's attribution service (magicx.device): makes the UDI on the device,
// keeps each report it would send in `reports`, and answers the channel from `channel`.
package magicx.device

import android.os.Handler
import android.os.Looper
import java.util.UUID

import magicx.device.model.DeviceModel

object DeviceRepository {

    interface CallBackImpl {
        fun getFirstTime(): Long
        fun getUdi(): String
        fun getPull(): Int
    }

    interface QIDCall {
        fun onQIDUpdate(b: Boolean, map: Map<String, String>)
    }

    interface DeviceCall {
        fun onUDIReceive()
    }

    /** The reports sent, oldest first. */
    val reports = mutableListOf<String>()

    /** The channel the attribution service gives this install; empty when it gives none. */
    var channel = ""

    private val main = Handler(Looper.getMainLooper())

    fun startAppLauncher(callBack: CallBackImpl) {
        reports.add("launcher:${callBack.getUdi()}")
    }

    fun startApp(callBack: CallBackImpl) {
        reports.add("start_app:${callBack.getUdi()}")
    }

    fun stayApp() {
        reports.add("stay_app")
    }

    /** Makes the UDI once, then tells the caller on the main thread. */
    fun createUDI(call: DeviceCall) {
        val prefs = DeviceModel.prefs(Device.context)
        if (DeviceModel.getUdi(Device.context).isEmpty()) {
            prefs.edit().putString("udi", UUID.randomUUID().toString())
                .putString("create_time", System.currentTimeMillis().toString()).apply()
        }
        main.post { call.onUDIReceive() }
    }

    /** Tells the caller whether the channel differs from the one it was last given. */
    fun updateChannel(call: QIDCall) {
        val prefs = DeviceModel.prefs(Device.context)
        val changed = channel.isNotEmpty() && channel != prefs.getString("qid", "")
        if (changed) prefs.edit().putString("qid", channel).apply()
        call.onQIDUpdate(changed, if (changed) mapOf("qid" to channel) else emptyMap())
    }
}
