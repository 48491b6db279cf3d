/*
 * Gives each subclass one server for the whole class: it starts in the superclass @BeforeClass,
 * which JUnit runs before a subclass's own, and stops after the last test. After every test, the
 * app's requests still in flight are drained through settleRequests.
 */
package testing

import backend.BackendServer

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * A test class against the backend stand-in: its server starts before the class's tests, and each
 * test class runs in a JVM of its own (pom.xml), so the server and the app's settings are its alone.
 */
abstract class BackendTest {

    /**
     * The answers still on their way land in this test: a live data value posted once the test
     * ended would be dropped with the looper's queue, and the live data would post no more.
     */
    @After
    fun settle() = settleRequests()

    companion object {
        // Created when the companion loads, so a subclass's @BeforeClass can use it; its url stays
        // empty until start() runs.
        val server = BackendServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
