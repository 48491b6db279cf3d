/*
 * Checks the balance bar through its dialogs: the treasure box, task rewards in both forms, the
 * withdraw rule and the red-packet circle. start launches the app and registers a lifecycle
 * callback that records every fragment view by tag. dialog() waits for that record, then removes
 * it, so a later dialog with the same tag must appear anew. Reward dialogs close by themselves, so
 * each one is let close by advancing the main looper clock before the next is shown.
 */
package com.ys.peaswalk.view

import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ad.AdPoolFactory

import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.peaswalk.R
import com.ys.peaswalk.StartActivity
import com.ys.peaswalk.component.MainFragment
import com.zm.common.router.KueRouter
import com.zm.common.ui.widget.redbag.DragRedPacketLayout

import component.BaseRedPacketDialog
import component.CheckInRuleDialog
import component.ReceivedRewardOneDialog
import component.ReceivedRewardTwoDialog
import component.RewardTaskDialog
import component.YuanbaoDialog

import data.CircleInfo
import data.ShowTaskDialogEntity

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import testing.BackendTest
import testing.startApp
import testing.idleUntil

/** The balance bar of the normal build's main page, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WithDrawAndBxViewTest : BackendTest() {

    /**
     * Set in start; dialog() and the task-dialog waits read it, so start must run first.
     */
    private lateinit var manager: FragmentManager

    /** Each dialog shown, by tag, with its view: a reward dialog closes by itself soon after. */
    private val shown = mutableMapOf<String, Pair<Fragment, View>>()
    /**
     * The main looper's shadow, used to advance time so that timed dialogs close.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun start(): WithDrawAndBxView {
        val activity = startApp()
        manager = activity.supportFragmentManager
        // false keeps the callback on this manager's own fragments, not their children.
        manager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: android.os.Bundle?) {
                // The view is kept because a dismissed dialog's view is null, and a new dialog
                // under the same tag overwrites the old entry.
                f.tag?.let { shown[it] = f to v }
            }
        }, false)
        // The main page here is ready once it holds three tab fragments.
        idleUntil("the main page") { (KueRouter.currentFragment as? MainFragment)?.mFragments?.size == 3 }
        return (KueRouter.currentFragment as MainFragment).mViewBinding.withDrawAndBxView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private inline fun <reified T : DialogFragment> dialog(tag: String): T {
        // Each poll runs pending transactions so that a dialog just shown is attached, and the
        // type check skips any other dialog under that tag.
        idleUntil("the dialog $tag") { manager.executePendingTransactions(); shown[tag]?.first is T }
        // Removing the entry means the next call with this tag waits for a new dialog, not the one
        // already returned.
        return shown.remove(tag)!!.first as T
    }

    /**
     * Falls back to the recorded view once the dialog has closed; first throws if this dialog was
     * never recorded.
     */
    private fun DialogFragment.text(id: Int) = (view ?: shown.values.first { it.first === this }.second).text(id)

    @Test
    fun balancesAndTheTreasureBox() {
        server.apply { coins = 1234; redPacket = 12.5; boxOpenedAt = 0; boxReceivedToday = 2 }
        val bar = start()
        // 12.5 is shown with two decimals and the currency suffix; the coins are shown as a plain
        // integer.
        idleUntil("the balances") { bar.text(R.id.tvRedpacket) == "12.50元" && bar.text(R.id.tvYuanbaoAmount) == "1234" }
        idleUntil("the open box") { bar.text(R.id.tvGetYuanbao) == "领取" }

        bar.findViewById<View>(R.id.ivBaoxiang).performClick()
        val box = dialog<YuanbaoDialog>("yuanbaoDialog")
        // Two boxes received today leave eight.
        assertEquals("今日剩余8次", box.text(com.zm.libSettings.R.id.tvRestCount))
        assertEquals("+50", box.text(com.zm.libSettings.R.id.tvYuanbao))
        box.requireView().findViewById<View>(com.zm.libSettings.R.id.btnReceive).performClick()
        val reward = dialog<ReceivedRewardOneDialog>("receivedYuanbaoDialog")
        assertTrue("in_kspdb_video" in AdPoolFactory.shown)
        // Receiving plays a rewarded video and counts the box on the server, from 2 to 3.
        assertEquals(3, server.boxReceivedToday)
        assertEquals("+50", reward.text(com.zm.libSettings.R.id.tvReward))
        // 1234 plus the 50 from the box gives 1284.
        idleUntil("the coins") { bar.text(R.id.tvYuanbaoAmount) == "1284" }
        // The countdown restarts at ten minutes, and the regex accepts its first ten seconds so
        // that a slow run still passes.
        assertTrue(bar.text(R.id.tvGetYuanbao), bar.text(R.id.tvGetYuanbao).matches(Regex("(10:00|09:5\\d)")))
        // Two seconds of looper time let the reward dialog close before another with the same tag
        // is shown.
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue("the reward closes by itself", !reward.isAdded)
        // A bus post shows the same reward dialog with the posted amount, without opening the box.
        LiveEventBus.get("show_yuanbao_dialog", Int::class.java).post(30)
        assertEquals("+30", dialog<ReceivedRewardOneDialog>("receivedYuanbaoDialog").text(com.zm.libSettings.R.id.tvReward))
        looper.idleFor(Duration.ofSeconds(2))
        // The coin button asks for the withdraw tab, which this app's tabs don't hold: the page stays.
        bar.findViewById<View>(R.id.btnYuanbao).performClick()
        assertTrue(KueRouter.currentFragment is MainFragment)

        bar.findViewById<View>(R.id.btnWithdraw).performClick()
        // A balance under the 1000 needed shows an interstitial and then the rule dialog with the
        // current 12.50.
        val rule = dialog<CheckInRuleDialog>("checkInRuleDialog")
        assertTrue("in_hbtx_chaping" in AdPoolFactory.shown)
        assertEquals("您的余额不足，提现需要1000元\n当前已有12.50元", rule.text(com.zm.libSettings.R.id.tvContent))
    }

    @Test
    fun taskRewardsBothWays() {
        // Tasks 1 and 3 can be claimed on the server; task 2 has no status, which the last step of
        // this test relies on.
        server.apply { coins = 0; redPacket = 0.0; taskStatus[1] = 1; taskStatus[3] = 1 }
        val bar = start()
        LiveEventBus.get("show_task_dialog", ShowTaskDialogEntity::class.java)
            .post(ShowTaskDialogEntity(BaseRedPacketDialog.RewardType.TASK, CircleInfo(1, 200, 100, 100)))
        val coinsOnly = dialog<RewardTaskDialog>("taskDialog")
        assertEquals("只领100元宝", coinsOnly.text(com.zm.libSettings.R.id.tvBottom))
        assertEquals("全都要", coinsOnly.text(com.zm.libSettings.R.id.btnConfirm))
        // Taking the coins only claims task 1, moving its status from 1 to 2.
        coinsOnly.requireView().findViewById<View>(com.zm.libSettings.R.id.tvBottom).performClick()
        dialog<ReceivedRewardOneDialog>("receivedYuanbaoDialog")
        assertEquals(2, server.taskStatus[1])
        idleUntil("the coins") { bar.text(R.id.tvYuanbaoAmount) == "100" }
        // The reward dialog must close before the next task dialog appears.
        looper.idleFor(Duration.ofSeconds(2))

        LiveEventBus.get("show_task_dialog", ShowTaskDialogEntity::class.java)
            .post(ShowTaskDialogEntity(BaseRedPacketDialog.RewardType.TASK, CircleInfo(3, 600, 300, 300)))
        // The new dialog keeps the tag taskDialog, so the wait also checks that mInfo is task 3.
        idleUntil("the second task dialog") { manager.executePendingTransactions(); (manager.findFragmentByTag("taskDialog") as? RewardTaskDialog)?.mInfo?.task_id == 3 }
        (manager.findFragmentByTag("taskDialog") as RewardTaskDialog).requireView().findViewById<View>(com.zm.libSettings.R.id.btnConfirm).performClick()
        // Taking both plays a rewarded video and then shows the dialog for two rewards.
        val both = dialog<ReceivedRewardTwoDialog>("rewardDialog")
        // The interstitial after the video plays only at its rate, which no slot has here.
        assertTrue("in_lqjl_video" in AdPoolFactory.shown)
        assertEquals("+300", both.text(com.zm.libSettings.R.id.tvIngots))
        // The coins go from 100 to 400 after adding 300, and the red-packet balance goes from 0 to
        // 3.00.
        idleUntil("both balances") { bar.text(R.id.tvYuanbaoAmount) == "400" && bar.text(R.id.tvRedpacket) == "3.00元" }
        looper.idleFor(Duration.ofSeconds(2))

        // A task the server won't pay: the failure is reported.
        LiveEventBus.get("show_task_dialog", ShowTaskDialogEntity::class.java)
            .post(ShowTaskDialogEntity(BaseRedPacketDialog.RewardType.TASK, CircleInfo(2, 400, 200, 200)))
        idleUntil("the third task dialog") { manager.executePendingTransactions(); (manager.findFragmentByTag("taskDialog") as? RewardTaskDialog)?.mInfo?.task_id == 2 }
        (manager.findFragmentByTag("taskDialog") as RewardTaskDialog).requireView().findViewById<View>(com.zm.libSettings.R.id.tvBottom).performClick()
        // Task 2 was never made claimable, so the claim fails and the failure event is sent.
        idleUntil("the failure report") { listOf("zqyb_fail") in server.events }
    }

    @Test
    fun aFullRedPacketCircleGivesItsReward() {
        server.apply { coins = 0 }
        val bar = start()
        // The manager is set once the video tab's circle is ready.
        idleUntil("the circle of the video tab") { bar.dragRedPacketManage != null }
        val layout = bar.dragRedPacketLayout!!
        // Sixteen seconds of looper time fill the circle, so the red packet becomes clickable.
        looper.idleFor(Duration.ofSeconds(16))
        assertTrue(layout.isShowRedPacketClickView)
        // The listener is private, so reflection reads it and calls it the way a tap would.
        val click = DragRedPacketLayout::class.java.getDeclaredField("onRedClickListener").apply { isAccessible = true }
        (click.get(layout) as DragRedPacketLayout.OnRedClickListener).onClick()
        val circle = dialog<RewardTaskDialog>("taskDialog")
        // The circle opens the task dialog with the AROUND type.
        assertEquals(BaseRedPacketDialog.RewardType.AROUND, circle.setType())
        circle.requireView().findViewById<View>(com.zm.libSettings.R.id.tvBottom).performClick()
        idleUntil("the reward") { listOf("zqyb_succ") in server.events }
        // A claim from the circle reports success and pays 20 coins, from a balance of 0.
        idleUntil("the coins") { server.coins == 20 }
    }
}
