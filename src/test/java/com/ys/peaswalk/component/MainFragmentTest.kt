/*
 * Starts the app as a user would and drives MainFragment's bottom tabs, which come from the test
 * server. It covers tab switching and its reports, the task badge, the navigation services, back
 * handling, push extras and notification links. start waits until the server's tabs are built and
 * flushes fragment transactions. shown lists the child fragments on screen, so each step can check
 * which tab page is visible and what reached the server.
 */
package com.ys.peaswalk.component

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.peaswalk.StartActivity
import com.zm.common.router.KueRouter
import com.zm.common.ui.widget.BadgeRadioButton
import com.zm.module.task.component.TaskFragment

import configs.Constants

import java.time.Duration

import livedata.CoinInfoLiveData

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import service.ITaskService
import service.OnBottomNavigationSelected

import testing.BackendTest
import testing.startApp
import testing.idleUntil
import testing.settleRequests

/** The normal build's main page, started as a user starts the app. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest : BackendTest() {

    private fun start(intent: Intent? = null, tabs: Int = 3): MainFragment {
        startApp(intent)
        // Waits until the fragment has built the expected number of pages; tabs defaults to the
        // three that most of these tests see.
        idleUntil("the main page") { (KueRouter.currentFragment as? MainFragment)?.mFragments?.size == tabs }
        val main = KueRouter.currentFragment as MainFragment
        // Flushes the tab transactions so that shown reflects the current tab.
        main.childFragmentManager.executePendingTransactions()
        return main
    }

    /** A notification tapped while the app is in the background: its stored link opens on return. */
    private fun MainFragment.returnWithLink(link: String) {
        app.SysNotifyReceiver.setUri(link)
        // Pausing and resuming makes the fragment read the stored link, as it would on a return
        // from the background.
        onPause()
        onResume()
    }

    private val MainFragment.group: RadioGroup get() = mViewBinding.radioGroup

    /**
     * These are the child fragments that are added and not hidden, which is the visible tab page.
     */
    private fun MainFragment.shown() = childFragmentManager.fragments.filter { it.isAdded && !it.isHidden }

    @Test
    fun tabsFromTheServerWithTheTaskBadge() {
        val main = start()
        assertEquals(listOf("视频", "任务", "合伙人"), (0 until main.group.childCount).map { (main.group.getChildAt(it) as android.widget.TextView).text.toString() })
        // A radio button's id is its index, so checked id 0 is the first tab.
        assertEquals(0, main.group.checkedRadioButtonId)
        assertTrue(main.shown().single() is KsVideoFragment)
        assertEquals(View.VISIBLE, main.mViewBinding.groupTop.visibility)
        // The task tab's badge shows 2 from the server's task state.
        idleUntil("the badge") { (main.group.getChildAt(1) as BadgeRadioButton).num == 2 }
        // The video tab is reported as bx_s with 0; compare the drama tab's 1 in the next test.
        idleUntil("the tab reports") { listOf("bx_s", "0") in server.events }

        main.group.check(1)
        main.childFragmentManager.executePendingTransactions()
        assertTrue(main.shown().single() is TaskFragment)
        assertTrue(Constants.IS_TASK_PAGE)
        assertEquals(View.VISIBLE, main.mViewBinding.groupTop.visibility)
        idleUntil("the task report") { listOf("bx_s") in server.events }

        // A rate of 100 makes the in-tab interstitial certain on the next switch, and the extras
        // are cleared right after so that other tests are not affected.
        ad.repository.AdConfigManager.extras["in_tab_chaping"] = mapOf("rate" to "100")
        main.group.check(2)
        main.childFragmentManager.executePendingTransactions()
        ad.repository.AdConfigManager.extras.clear()
        assertTrue("in_tab_chaping" in ad.AdPoolFactory.shown)
        assertTrue(main.shown().single() is PartnerFragment)
        assertFalse(Constants.IS_TASK_PAGE)
        // The partner tab hides the top group but keeps its space in the layout.
        assertEquals(View.INVISIBLE, main.mViewBinding.groupTop.visibility)

        // setRedPoint writes the badge number directly.
        main.setRedPoint(5)
        assertEquals(5, (main.group.getChildAt(1) as BadgeRadioButton).num)
    }

    @Test
    fun aPreloadedFirstTabShowsAndTheDramaTabReportsItsTypeTheFirstTime() {
        val tabs = server.tabs
        // The second tab has no page here; the tabs after it still open their own.
        server.tabs = listOf("合伙人" to "/module_partner/index", "新" to "/module_none/index", "短剧" to "/module_ks_video/index?type=1", "赚元宝" to "/module_task/index")
        try {
            val main = start(tabs = 4)
            // The first tab's page is shown inside flMain without any click.
            assertTrue(main.shown().single().requireView().parent === main.mViewBinding.flMain)
            val reported = server.events.size
            main.group.check(2)
            // Only events after the start are examined, so the first tab's own report is not
            // counted.
            idleUntil("the drama tab's report") { server.events.drop(reported).any { it[0] == "bx_s" } }
            assertEquals(listOf("bx_s", "1"), server.events.drop(reported).first { it[0] == "bx_s" })
        } finally {
            // Restores the server's tabs for the tests that follow.
            server.tabs = tabs
        }
    }

    @Test
    fun servicesSwitchTabsAndReloadTasks() {
        val main = start()
        // The main service switches tabs by route, and an unknown route leaves the checked tab as
        // it was.
        val navigation = ARouter.getInstance().build("/main/service").navigation() as OnBottomNavigationSelected
        navigation.switchFragment("/module_partner/index")
        assertEquals(2, main.group.checkedRadioButtonId)
        navigation.switchFragment("/module_unknown/index")
        assertEquals(2, main.group.checkedRadioButtonId)

        navigation.switchFragment("/module_task/index")
        main.childFragmentManager.executePendingTransactions()
        val tasks = main.shown().single() as TaskFragment
        // Lets pending requests finish, so only the refresh sees the task status change below.
        settleRequests()
        // Marking one more task as claimable raises the badge from 2 to 3 and enables all three
        // task buttons after the refresh.
        server.taskStatus[2] = 1
        (ARouter.getInstance().build("/task/service").navigation() as ITaskService).refresh(false)
        idleUntil("the badge of three") { (main.group.getChildAt(1) as BadgeRadioButton).num == 3 }
        idleUntil("three claimable tasks") {
            (tasks.requireView() as android.view.ViewGroup).getChildAt(0).let { list ->
                list is android.view.ViewGroup && list.childCount == 3 &&
                    (0 until 3).all { ((list.getChildAt(it) as android.view.ViewGroup).getChildAt(1)).isEnabled }
            }
        }
        // Puts the task status back for later tests.
        server.taskStatus[2] = 0
    }

    @Test
    fun backTwiceWithinFiveSecondsSendsTheAppHome() {
        val main = start()
        main.group.check(2)
        main.childFragmentManager.executePendingTransactions()
        val activity = main.requireActivity()
        // Drains the activities started so far, so the next checks see only what the back presses
        // start.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The first back press shows a toast, and the second within five seconds starts the home
        // screen while the main fragment stays current.
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        activity.onBackPressed()
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(KueRouter.currentFragment === main)
    }

    @Test
    fun aPushExtraSwitchesTheTabOnce() {
        val main = start(Intent().putExtra("push", "/module_partner/index"))
        idleUntil("the pushed tab") { main.group.checkedRadioButtonId == 2 }
        // The push extra is removed once it is used and intentKey is set to none, so the tab
        // switch happens once.
        assertEquals(null, main.requireActivity().intent.getStringExtra("push"))
        assertEquals("none", Constants.intentKey)

        // A PUSHGO event carries a push route with a query, and its url parameter arrives as the
        // page's argument.
        LiveEventBus.get("PUSHGO", Intent::class.java).post(Intent().putExtra("push", "/module_task/page?url=http://h5.example/news"))
        idleUntil("the pushed page") { KueRouter.getCurrentLocation() == "/module_task/page" }
        assertEquals("http://h5.example/news", KueRouter.currentFragment!!.arguments!!.getString("url"))
    }

    @Test
    fun aClaimableTaskOpensItsRewardAndAStoredLinkOpensOnce() {
        val main = start()
        // A reward link with no notification id is dropped, which clears the stored link.
        main.returnWithLink("/module_task/index?coin_int=5&adtype_int=2")
        idleUntil("a reward link without its notification dropped") { app.SysNotifyReceiver.readUri() == "" }
        // A plain task link opens the task tab and is then cleared, so it opens once.
        main.returnWithLink("/module_task/index")
        idleUntil("the linked tab") { main.group.checkedRadioButtonId == 1 }
        assertEquals("", app.SysNotifyReceiver.readUri())

        main.childFragmentManager.executePendingTransactions()
        val tasks = main.shown().single() as TaskFragment
        tasks.refresh()
        idleUntil("the tasks") { ((tasks.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).childCount == 3 }
        val first = ((tasks.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // Clicking the first task's button opens the reward dialog tagged taskDialog for task 1.
        first.getChildAt(1).performClick()
        val manager = main.requireActivity().supportFragmentManager
        idleUntil("the task reward") { manager.executePendingTransactions(); manager.findFragmentByTag("taskDialog") != null }
        val dialog = manager.findFragmentByTag("taskDialog") as component.RewardTaskDialog
        assertEquals(component.BaseRedPacketDialog.RewardType.TASK, dialog.setType())
        assertEquals(1, dialog.mInfo.task_id)
    }

    @Test
    fun aNotificationsDoubleButtonPlaysItsVideoThenGivesItsCoins() {
        // The server holds notification 7 worth 88 coins, which matches the link's
        // notify_show_id_int and coin_int.
        server.notifications[7] = 88
        val main = start()
        settleRequests()
        val coins = server.coins
        main.returnWithLink("/module_partner/index?coin_int=88&adtype_int=2&notify_id_int=3&notify_show_id_int=7")
        val manager = main.requireActivity().supportFragmentManager
        idleUntil("the notification's dialog") { manager.executePendingTransactions(); manager.findFragmentByTag("notifyDialog")?.view != null }
        val dialog = manager.findFragmentByTag("notifyDialog") as component.NotifyDialog
        // Advances the main looper clock by 500 ms before the double button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val amount = dialog.requireView().findViewById<android.widget.TextView>(com.zm.libSettings.R.id.tvAllAmount)
        dialog.requireView().findViewById<View>(com.zm.libSettings.R.id.btnDouble).performClick()
        idleUntil("the notification's coins") { CoinInfoLiveData.value?.coin == coins + 88 }
        assertFalse(dialog.isAdded)
        val shown = amount.text.toString()
        // Changing the balance after the dialog has closed must leave its amount text as it was.
        CoinInfoLiveData.value = livedata.CoinInfo(1)
        assertEquals("a closed dialog's view follows the balance no more", shown, amount.text.toString())
    }

    @Test
    fun aNotificationsVideoGivesItsCoinsOnce() {
        // Notification 8 is worth 60 coins; adtype 3 plays the in_notice_video ad and then gives
        // the coins.
        server.notifications[8] = 60
        val main = start()
        settleRequests()
        val coins = server.coins
        val link = "/module_partner/index?coin_int=60&adtype_int=3&notify_id_int=3&notify_show_id_int=8"
        main.returnWithLink(link)
        idleUntil("the notification's coins") { CoinInfoLiveData.value?.coin == coins + 60 }
        assertEquals("in_notice_video", ad.AdPoolFactory.shown.last())

        // The same link claims again and notify/receive is sent a second time, but the balance
        // stays at coins plus 60.
        main.returnWithLink(link)
        idleUntil("the second claim") { server.requests.count { it.path == "notify/receive" } == 2 }
        settleRequests()
        assertEquals(coins + 60, CoinInfoLiveData.value?.coin)
    }
}
