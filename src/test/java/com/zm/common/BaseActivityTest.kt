/*
 * Checks how BaseActivity hands back presses and keys to the top router page, passes activity
 * results to OnActivityResultLiveData and looks up process names. RecordingPage is registered as
 * /test/page before each start, so push() can put pages above the main page at /app/index. Its
 * flags and counter show what the activity asked of it. Back is first offered to the page, then
 * steps the router back, and on the root page it needs two presses before going home.
 */
package com.zm.common

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.ys.peaswalk.StartActivity
import com.zm.common.livedata.ActivityResult
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import testing.idleUntil
import testing.startApp

/** A page that keeps what the activity told it. */
class RecordingPage : BaseFragment() {
    /**
     * Counts onBackStackChanged calls, so a test can tell whether the router told this page.
     */
    var backStackChanges = 0
    var handlesBack = false

    /**
     * With handlesBack set, the page takes back itself; otherwise BaseFragment decides.
     */
    override fun onBackPressed() = handlesBack || super.onBackPressed()

    /**
     * Only the menu key is taken, so a handled key can be told from an ignored one.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = keyCode == KeyEvent.KEYCODE_MENU

    override fun onBackStackChanged() {
        backStackChanges++
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    private lateinit var activity: StartActivity

    @Before
    fun startWithOnePage() {
        // The route is added before the app starts so that KueRouter.push can build RecordingPage.
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/test/page"] = RouteMeta.build(RouteType.FRAGMENT, RecordingPage::class.java, "/test/page", "test", null, -1, Int.MIN_VALUE)
        }
        activity = startApp()
        idleUntil("the main page") { KueRouter.getCurrentLocation() == "/app/index" }
    }

    private fun push(): RecordingPage {
        KueRouter.push("/test/page")
        idleUntil("the pushed page") { KueRouter.currentFragment is RecordingPage }
        return KueRouter.currentFragment as RecordingPage
    }

    @Test
    fun backAsksThePageThenStepsTheRouterBack() {
        val below = push()
        val top = push()
        top.handlesBack = true
        activity.onBackPressed()
        // A page that takes back keeps the router where it was.
        assertSame(top, KueRouter.currentFragment)

        top.handlesBack = false
        activity.onBackPressed()
        idleUntil("the step back") { KueRouter.currentFragment === below }
        // below counts one change, from the pop that brought it back on top.
        assertEquals("the shrinking back stack is told to the page now on top", 1, below.backStackChanges)

        activity.onBackPressed()
        idleUntil("the root page") { KueRouter.getCurrentLocation() == "/app/index" }
        // The main page keeps the app: a first press asks for a second, which goes home.
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // The second press starts the home screen instead of finishing the activity.
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(android.content.Intent.CATEGORY_HOME))

        // A bare BaseActivity has no router page, so back finishes it.
        val withoutPages = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        withoutPages.onBackPressed()
        assertTrue("with no page the activity closes", withoutPages.isFinishing)
    }

    @Test
    fun aKeyThePageTakesStepsBack() {
        push()
        // A key the page ignores returns false; the menu key returns true and also pops the page.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)))
        idleUntil("the step back") { KueRouter.getCurrentLocation() == "/app/index" }
    }

    @Test
    fun activityResultsReachTheLiveData() {
        val request = Intent("pick")
        activity.startActivityForResult(request, 7)
        val data = Intent().putExtra("picked", 1)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data)
        // Request code 7, the result and the data arrive together as one ActivityResult.
        assertEquals(ActivityResult(7, Activity.RESULT_OK, data), OnActivityResultLiveData.value)
    }

    @Test
    fun processNameComesFromProc() {
        val app = activity.application as BaseApplication
        val pid = ProcessHandle.current().pid().toInt()
        // In the JVM the current process's name contains java, and pid -1 gives null.
        assertTrue(app.getProcessName(pid)!!.contains("java"))
        assertNull(app.getProcessName(-1))
    }
}
