/*
 * Keeps Robolectric's paused main looper in step with the app's real background threads. idleUntil
 * is the polling loop, and settleRequests uses it to wait out the app's OkHttp calls.
 * forgetStatics settles those calls first, then tears down the activities that startApp recorded
 * and clears static app state. startApp calls forgetStatics before it builds each new launcher
 * activity.
 */
package testing

import android.os.Looper

import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, while background work (HTTP, coroutines) finishes. */
fun idleUntil(what: String = "condition", done: () -> Boolean) {
    // The deadline is in wall-clock time because HTTP and coroutine threads run in real time. The
    // looper is idled before each check so that posted results get delivered, and the check after
    // the loop lets a success at the last moment still pass.
    val deadline = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    assertTrue("timed out waiting for $what", done())
}

/** Lets the app's requests in flight answer, so that none lands after a request made now. */
fun settleRequests() {
    val client = com.zm.common.http.Http::class.java.getDeclaredField("client").apply { isAccessible = true }
        .get(com.zm.common.Kue.kue.http) as okhttp3.OkHttpClient
    idleUntil("earlier requests") { client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0 }
    // The wait returns as soon as the counts reach zero, so this runs any main-looper work that
    // the last finished calls posted.
    shadowOf(Looper.getMainLooper()).idle()
}

private val started = mutableListOf<org.robolectric.android.controller.ActivityController<com.ys.peaswalk.StartActivity>>()

/** Starts the launcher activity, as the user does, after closing those of earlier tests. */
fun startApp(intent: android.content.Intent? = null): com.ys.peaswalk.StartActivity {
    forgetStatics()
    return org.robolectric.Robolectric.buildActivity(com.ys.peaswalk.StartActivity::class.java, intent).setup()
        .also { started.add(it) }.get()
}

/**
 * Forgets what the app keeps in static state, which in this JVM outlives each test's app: the
 * requests and activities of earlier tests (whose pages observe the app's live data), the event bus's sticky
 * events, the dialog pool and the router's last page time (the test clock starts again each test).
 */
fun forgetStatics() {
    // Answers to an earlier test's requests land first, so they can't overwrite this test's.
    settleRequests()
    // A failure while tearing down one controller is ignored, so the others are still closed; the
    // list is then cleared so that none is closed twice.
    started.forEach { runCatching { it.pause().stop().destroy() } }
    started.clear()
    val core = com.jeremyliao.liveeventbus.core.LiveEventBusCore.get()
    (com.jeremyliao.liveeventbus.core.LiveEventBusCore::class.java.getDeclaredField("bus")
        .apply { isAccessible = true }.get(core) as MutableMap<*, *>).clear()
    com.zm.common.util.DialogPoolManager.destroy("main")
    com.zm.common.router.KueRouter.mLastClickTime = 0L
}
