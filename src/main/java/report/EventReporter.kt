/*
 * Every public method ends up in send, which posts the event name and its values as strings to
 * event/report.
 */
package report

import com.zm.common.Kue

import configs.http

/** Sends the app's events to the server, each as its name and its values. */
object EventReporter {

    fun reportEvent(event: String) = send(event, emptyList())

    fun reportEventValues(event: String, values: List<String>) = send(event, values)

    fun report(event: String, values: List<String>) = send(event, values)

    /**
     * Each value goes through toString, so null becomes "null". For example, report("x", 1, null)
     * sends ["1", "null"].
     */
    fun report(event: String, vararg values: Any?) = send(event, values.map { it.toString() })

    /**
     * The category is sent as the event name, and the event goes first among the values. For
     * example, onEvent("a", "b", 1) sends event a with ["b", "1"].
     */
    fun onEvent(category: String, event: String, vararg values: Any?) =
        send(category, listOf(event) + values.map { it.toString() })

    fun reportResult(event: String) = send(event, emptyList())

    fun logEvent(event: String) = send(event, emptyList())

    private fun send(event: String, values: List<String>) {
        Kue.kue.http.post {
            url = "event/report"
            data = mapOf("event" to event, "values" to values)
        }
    }
}
