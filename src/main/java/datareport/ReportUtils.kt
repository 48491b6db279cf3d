package datareport

import android.content.Context

import report.EventReporter

/** The app's lifecycle reports. */
object ReportUtils {

    /** The app was entered. */
    fun reportAlive(context: Context) {
        EventReporter.reportEvent("alive")
    }
}
