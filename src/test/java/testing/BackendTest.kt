package testing

import backend.BackendServer

import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * A test class against the backend stand-in: its server starts before the class's tests, and each
 * test class runs in a JVM of its own (pom.xml), so the server and the app's settings are its alone.
 */
abstract class BackendTest {
    companion object {
        val server = BackendServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            server.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
