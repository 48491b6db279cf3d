package testing

import android.os.Looper

import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, while background work (HTTP, coroutines) finishes. */
fun idleUntil(what: String = "condition", done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    assertTrue("timed out waiting for $what", done())
}

/**
 * Forgets what the app keeps in static state, which in this JVM outlives each test's app: the
 * event bus's sticky events and the dialog pool.
 */
fun forgetStatics() {
    val core = com.jeremyliao.liveeventbus.core.LiveEventBusCore.get()
    (com.jeremyliao.liveeventbus.core.LiveEventBusCore::class.java.getDeclaredField("bus")
        .apply { isAccessible = true }.get(core) as MutableMap<*, *>).clear()
    com.zm.common.util.DialogPoolManager.destroy("main")
}
