/*
 * Each method posts one fixed event name with an empty value list through EventReporter.
 */
package datareport

import android.content.Context

import report.EventReporter

/** The app's lifecycle reports. */
object ReportUtils {

    /** The app was entered. */
    fun reportAlive(context: Context) {
        EventReporter.reportEvent("alive")
    }

    /** The user is on the home page within the first hours after install. */
    fun reportInstallInHomeTime() {
        EventReporter.reportEvent("install_home")
    }

    /** The app is online. */
    fun reportOnline() {
        EventReporter.reportEvent("online")
    }
}
