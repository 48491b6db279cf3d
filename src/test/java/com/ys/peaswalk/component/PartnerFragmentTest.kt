/*
 * Opens the partner page through the router once the app has started. It checks how the page shows
 * the server's partner figures, its tabs, links and dialogs, the poster sharing and the balance
 * withdrawal. loaded refreshes the page and waits for the figures, and dialog flushes pending
 * transactions before it looks up a dialog by tag.
 */
package com.ys.peaswalk.component

import android.content.Intent
import android.view.View
import android.webkit.WebView

import com.ys.peaswalk.StartActivity
import com.zm.common.router.KueRouter
import com.zm.module.task.component.DialogWebView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import testing.BackendTest
import testing.idleUntil
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class PartnerFragmentTest : BackendTest() {

    /**
     * JUnit makes a new instance for each test, so each test starts the app afresh.
     */
    private val activity = startApp()

    private fun open(): PartnerFragment {
        // The partner page is pushed only after the main page is current.
        idleUntil("the main page") { KueRouter.getCurrentLocation() == "/app/index" }
        KueRouter.push("/module_partner/index")
        idleUntil("the partner page") { KueRouter.currentFragment is PartnerFragment }
        return KueRouter.currentFragment as PartnerFragment
    }

    private fun PartnerFragment.loaded(): PartnerFragment {
        refresh()
        // Both texts being filled shows that the refresh answer reached the views.
        idleUntil("the partner data") { mViewBinding.tvFriendNumb.text.isNotEmpty() && mViewBinding.tvWeekDividend.text.isNotEmpty() }
        return this
    }

    private fun PartnerFragment.dialog(tag: String) = fragmentManager!!.also { it.executePendingTransactions() }.findFragmentByTag(tag)

    @Test
    fun refreshShowsTheServersFigures() {
        // 12 friends against a bar of 50 give 12/50 with 38 still needed, and the balance of 12.5
        // shows with two decimals as 12.50元.
        server.apply { partnerLevel = 1; partnerFriends = 12; partnerActiveDays = 5; partnerActivePoints = 120; partnerBalance = 12.5 }
        val b = open().loaded().mViewBinding
        assertEquals("12人", b.tvFriendNumb.text.toString())
        assertEquals("初级", b.tvLevelNumb.text.toString())
        assertEquals("12/50", b.tvPro.text.toString())
        assertEquals(50, b.pbInvite.max)
        assertEquals(12, b.pbInvite.progress)
        assertEquals("12.50元", b.tvBalance.text.toString())
        assertEquals("29天", b.tvDay.text.toString())
        assertEquals("8.4元", b.tvWeekGetYuan.text.toString())
        assertEquals("还差38人即可升级为初级合伙人\n预计每周可分约20元", b.tvProMsg.text.toString())
        // At level 1 the thirty-day bar is hidden.
        assertEquals(View.GONE, b.pbToadyActive.visibility)
        assertEquals("今日活跃：达成", b.tvActiveMsg1.text.toString())
        assertEquals("8.4元", b.tvWeekDividend.text.toString())
        assertTrue(b.tvLastUpdateTime.text.matches(Regex("上次数据更新时间：\\d\\d:\\d\\d")))
        // The dividend list shows seven rows.
        assertEquals(7, b.rvDividend.adapter!!.itemCount)
        idleUntil("the level event") { listOf("hhr", "hhrdj", "1") in server.events }
    }

    @Test
    fun levelZeroShowsTheThirtyDayBar() {
        server.apply { partnerLevel = 0; partnerFriends = 3; partnerActiveDays = 5; partnerActivePoints = 10 }
        val b = open().loaded().mViewBinding
        assertEquals("未激活", b.tvLevelNumb.text.toString())
        // At level 0 with 3 friends, 10 - 3 = 7 friends are still needed.
        assertEquals("还差7人即可升级为初级合伙人\n预计每周可分约20元", b.tvProMsg.text.toString())
        assertEquals(View.VISIBLE, b.pbToadyActive.visibility)
        assertEquals("11/30", b.tvToadyPro.text.toString())
        // The bar stands at 11 of 30, so 30 - 11 = 19 days remain.
        assertEquals("连续活跃30天，必成为初级合伙人，还差19天", b.tvToadyActiveMsg.text.toString())
        assertEquals("今日活跃：未达成", b.tvActiveMsg1.text.toString())
    }

    @Test
    fun tabsLinksAndDialogs() {
        val page = open()
        val b = page.mViewBinding
        // The invite tab is selected at first, and clicking the active tab swaps both the
        // selection and the visible group.
        assertTrue(b.ivInviteFriend.isSelected)
        b.ivPersonActive.performClick()
        assertTrue(b.ivPersonActive.isSelected && !b.ivInviteFriend.isSelected)
        assertEquals(View.VISIBLE, b.groupPersonActive.visibility)
        assertEquals(View.GONE, b.groupInviteFriend.visibility)

        b.tvLevelNumb.performClick()
        // A click made before the figures arrive opens no dialog.
        assertNull("no dialog before the data", page.dialog("LevelDialog"))
        page.loaded()
        b.tvLevelNumb.performClick()
        assertEquals(LevelDialog.DialogType.LEVEL, (page.dialog("LevelDialog") as LevelDialog).dialogType)
        b.tvActiveDayTip.performClick()
        assertEquals(DialogActive.DialogType.ACTIVE_DAY, (page.dialog("DialogActive") as DialogActive).dialogType)

        b.tvLastDividend.performClick()
        page.childFragmentManager.executePendingTransactions()
        // The last dividend link opens a DialogWebView as the page's only child fragment.
        assertTrue(page.childFragmentManager.fragments.single() is DialogWebView)

        b.tvActiveDetail.performClick()
        idleUntil("the web page") { KueRouter.getCurrentLocation() == "/module_task/page" }
        val web = KueRouter.currentFragment!!.view as WebView
        // The active details link opens a web page on the server's activeDetails path.
        assertEquals(server.url + "activeDetails", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun inviteSharesThePoster() {
        open().mViewBinding.btnInvite.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        lateinit var chooser: Intent
        // The invite button starts a share chooser whose inner intent sends a PNG.
        idleUntil("the share sheet") { app.nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        idleUntil("the poster event") { listOf("hhr", "cgschb") in server.events }
    }

    @Test
    fun withdrawTakesTheBalance() {
        server.apply { partnerLevel = 1; partnerBalance = 8.25 }
        val b = open().loaded().mViewBinding
        b.btnWithdraw.performClick()
        // The balance of 8.25 is sent as amount 825 with withdraw type 1, and the shown balance
        // drops to 0.00元.
        idleUntil("the withdrawal") { b.tvBalance.text.toString() == "0.00元" }
        assertEquals(0.0, server.partnerBalance, 0.001)
        val withdraw = server.requests.last { it.path == "partner/withdraw" }.body
        assertTrue(withdraw, withdraw.contains("\"amount\":825") && withdraw.contains("\"withdraw_type\":1"))
        idleUntil("the event") { listOf("hhr", "txcg") in server.events }

        // A second withdrawal with nothing left shows the insufficient-balance toast.
        b.btnWithdraw.performClick()
        idleUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "可提现余额不足" }
    }
}
