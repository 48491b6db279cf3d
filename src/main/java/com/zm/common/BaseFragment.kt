/*
 * Base for pages that KueRouter shows. It injects route arguments on creation, fires
 * onFragmentFirstVisible once, gives default back handling through the router, and throttles
 * clicks. Visibility is tracked from two callbacks because a page can become shown either by being
 * resumed or by being unhidden. The router hides the current page rather than removing it when it
 * pushes another.
 */
package com.zm.common

import android.view.KeyEvent
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.router.KueRouter

/** A page that the router shows. */
open class BaseFragment : Fragment() {

    val router: KueRouter = KueRouter

    /** Set when a back press was answered on the page's behalf; the next one is then dropped. */
    var isPressBackFakeed = false

    /**
     * Limits onFragmentFirstVisible to a single call across both entry paths.
     */
    private var firstVisibleDone = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the page's @Autowired fields from its route arguments.
        ARouter.getInstance().inject(this)
    }
    private var lastClickTime = 0L

    override fun onResume() {
        super.onResume()
        // A page resumed while hidden is not yet visible, so it waits for onHiddenChanged to
        // report it shown.
        if (!firstVisibleDone && !isHidden) {
            firstVisibleDone = true
            onFragmentFirstVisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isResumed covers the opposite order: a page unhidden before it is resumed waits for
        // onResume.
        if (!hidden && !firstVisibleDone && isResumed) {
            firstVisibleDone = true
            onFragmentFirstVisible()
        }
    }

    /** Called once, the first time the page is shown. */
    open fun onFragmentFirstVisible() {
    }

    /** A back press: true when the page has handled it; by default the router steps back. */
    open fun onBackPressed(): Boolean = router.back()

    /** A key press: true asks the router to step back. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    /** The page's back stack has shrunk. */
    open fun onBackStackChanged() {
    }

    fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /** False for a second click within two seconds of the last one. */
    fun canClick(): Boolean {
        // lastClickTime is updated even when a click is refused, so steady tapping keeps extending
        // the lock. Taps at t, t+1500 and t+3000 ms give true, false, false, because each gap is
        // only 1500 ms.
        val now = System.currentTimeMillis()
        val can = now - lastClickTime >= CLICK_INTERVAL
        lastClickTime = now
        return can
    }

    private companion object {
        const val CLICK_INTERVAL = 2000L
    }
}

/** A page shown as a tab of the main page; its name goes to the reports. */
abstract class TabFragment : BaseFragment() {
    abstract val pageName: String
}
