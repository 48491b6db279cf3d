/*
 * Drives the review build's start with the server's switch on. It checks the switch request and
 * its headers, the review main route, the user agreement dialog, and what agreeing, declining and
 * the agreement's links do. Each test waits for the switch answer the application stored, then
 * starts StartActivity. Dialogs are followed through ShadowDialog's latest one.
 */
package com.ys.peaswalk

import android.content.Intent
import android.view.View
import android.webkit.WebView

import com.ys.module.mine.SecretsHwActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.module.walk.R
import com.zm.module.walk.component.UserAgreementDialogNew

import configs.APP_MAIN
import configs.Constants
import configs.H5
import configs.getSp

import livedata.IsHwLiveData

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import testing.BackendTest
import testing.idleUntil

/** The review build with the server's switch on: the start shows the user agreement. */
@RunWith(RobolectricTestRunner::class)
class StartReviewTest : BackendTest() {

    private fun start(): StartActivity {
        // The application asked the switch at its start; the answer reaches the main thread.
        idleUntil("the review answer") { getSp(Kue.kue).contains("hw_state_entity") }
        return Robolectric.buildActivity(StartActivity::class.java).setup().get()
    }

    /**
     * The latest dialog is expected to be the agreement, and the cast fails otherwise.
     */
    private fun agreement() = ShadowDialog.getLatestDialog() as UserAgreementDialogNew

    private fun click(dialog: android.app.Dialog, id: Int) = dialog.findViewById<View>(id).performClick()

    @Test
    fun reviewAnswerShowsTheAgreementAndAgreeingOpensTheReviewMainPage() {
        // The last switchStatus request is the one sent by this test's application.
        val switch = server.requests.last { it.path == "common/huawei/switchStatus" }
        assertEquals("com.ys.peaswalk", switch.headers["app-id"])
        assertEquals(Constants.VERSION, switch.headers["ver"])
        assertEquals("yqk56789", switch.headers["qid"])

        start()
        assertEquals(true, IsHwLiveData.value)
        assertTrue(Constants.DYNAMIC_REVIEW_STATE)
        assertEquals("/sport_zy/zy_index", APP_MAIN)
        // The start stores a last time greater than zero.
        assertTrue(getSp(Kue.kue).getLong("lastTime", 0) > 0)
        val dialog = agreement()
        assertTrue(dialog.isShowing)

        click(dialog, R.id.btnAgreeMsg1)
        assertFalse(dialog.isShowing)
        // Agreeing is stored, and after it the start's init sends cold_start and opens the review
        // main page.
        assertTrue(getSp(Kue.kue).getBoolean("isShowedUserAgreement", false))
        idleUntil("init") { listOf("cold_start") in server.events }
        idleUntil("the review main page") { KueRouter.getCurrentLocation() == "/sport_zy/zy_index" }

        // An agreed user goes straight on at the next start.
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The latest dialog is still the one agreed to, so the second start shows no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun declineShowsTheUnagreedDialog() {
        val activity = start()
        val agreementDialog = agreement()
        // Declining closes the agreement and opens a second dialog.
        click(agreementDialog, R.id.tv_not_agree)
        assertFalse(agreementDialog.isShowing)

        val unagreed = ShadowDialog.getLatestDialog()
        assertNotSame(agreementDialog, unagreed)
        // tvCheck in that dialog goes back to the agreement.
        click(unagreed, R.id.tvCheck)
        assertTrue(agreementDialog.isShowing)

        click(agreementDialog, R.id.tv_not_agree)
        // Declining again and then pressing tvUnAgree starts the home screen, while the agreement
        // shows again and nothing is stored as agreed.
        click(ShadowDialog.getLatestDialog(), R.id.tvUnAgree)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(agreementDialog.isShowing)
        assertFalse(getSp(Kue.kue).getBoolean("isShowedUserAgreement", false))
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        start()
        // ARouter starts once a process and opens pages from the application it started with:
        // in this JVM, that of the first test. Point it at this test's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each link opens SecretsHwActivity with its H5 URL as the url extra; the page is then
        // built from that intent, and its WebView's last loaded URL is collected.
        val urls = mapOf(R.id.tv_user_agreement to H5.HW_USER_AGREEMENT, R.id.tv_privacy_policy to H5.HW_PRIVACE_POLICY).map { (link, url) ->
            click(agreement(), link)
            lateinit var intent: Intent
            idleUntil("the page") { app.nextStartedActivity?.also { next -> intent = next } != null }
            assertEquals(SecretsHwActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
            val page = Robolectric.buildActivity(SecretsHwActivity::class.java, intent).setup().get()
            val content = page.findViewById<android.view.ViewGroup>(android.R.id.content)
            shadowOf(content.getChildAt(0) as WebView).lastLoadedUrl
        }
        // The pages load these URLs from the test server's hw paths.
        assertEquals(listOf(server.url + "hw/user_agreement", server.url + "hw/privacy_policy"), urls)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun review() {
            // This runs before any application of this class starts, so the switch answers review
            // state 1 and the build is the review one.
            server.reviewState = 1
            Constants.FLAVOR_IS_KING = true
        }
    }
}
