/*
 * Sets the app up in two stages: onCreate prepares what every process needs before the base
 * application starts, and init, run later, starts the ad config, the media service and the device
 * reports. The companion keeps the instance, so its static helpers can check the process name and
 * send the cold-start event.
 */
package app

import android.app.Application
import android.os.Build

import activitystack.ActivityStackManager

import ad.repository.AdConfigManager

import com.zm.common.BaseApplication

import magicx.device.Device

import report.EventReporter

import utils.HwUtils

import video.MediaServiceImpl

/** The app's application: registers the route tables, starts the SDKs and, on init, its modules. */
open class MyApplication : BaseApplication() {

    override fun onCreate() {
        // Set first, so isMainProcess and getInstance answer during the rest of start-up.
        instance = this
        // Before BaseApplication starts ARouter, which reads the tables at its start.
        RouteTables.register(this)
        Device.init(this)
        ActivityStackManager.register(this)
        super.onCreate()
    }

    /** Starts the modules that need the user's agreement: the ad config and the device reports. */
    fun init() {
        AdConfigManager.config(false)
        MediaServiceImpl.getInstance().init(this)
        HwUtils.activateBackflow()
        HwUtils.trackRetention(this)
        reportColdStart()
    }

    companion object {
        private var instance: MyApplication? = null

        fun isMainProcess(): Boolean {
            // False until onCreate has run.
            val app = instance ?: return false
            // Application.getProcessName exists only from Android P; older versions look the name
            // up by the process id.
            val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
            else app.getProcessName(android.os.Process.myPid())
            // Other processes of the app carry a suffix after the package name, so only the main
            // process matches exactly.
            return name == app.packageName
        }

        fun reportColdStart() {
            EventReporter.reportEvent("cold_start")
        }

        fun getInstance(): MyApplication? = instance
    }
}
