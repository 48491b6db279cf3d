/*
 * Boots the launcher activity under Robolectric against the server that BackendTest starts, runs
 * the main looper for a fixed spell, and prints the visible texts of whatever window is on top.
 * Before anything starts, build() reads app.build and sets both the server's review switch and
 * Constants.FLAVOR_IS_KING, which the printed heading reads back.
 */
package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ys.peaswalk.StartActivity

import configs.Constants

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import testing.BackendTest
import testing.idleUntil

/**
 * The start example (README): starts the app as Android does, through MainApplication and the
 * launcher activity, with the backend stand-in, and prints the texts its first screen shows.
 * `-Dapp.build=review` starts the review build, with the server's review switch on.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : BackendTest() {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Lets the start-up requests answer and the pages settle.
        runCatching { idleUntil { false } }
        // The condition never holds, so the wait above always lasts its full five seconds and ends
        // in a failed assertion that runCatching swallows; a dialog counts only if it is still
        // showing, or else the activity's window is read.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val texts = texts((dialog?.window?.decorView ?: activity.window.decorView))
        println("== ${if (Constants.FLAVOR_IS_KING) "review" else "normal"} build, first screen ==")
        texts.forEach { println(it) }
    }

    /**
     * Depth first in child order: a view that isn't shown gives nothing, nor does its subtree, and
     * blank texts are dropped, so a layout holding a visible "A", a gone "B" and a blank TextView
     * gives ["A"].
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun build() {
            val review = System.getProperty("app.build") == "review"
            server.reviewState = if (review) 1 else 0
            println("backend stand-in at " + server.url)
            Constants.FLAVOR_IS_KING = review
        }
    }
}
