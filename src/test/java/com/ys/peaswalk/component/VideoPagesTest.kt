/*
 * Drives the main page's video tabs through the app's normal start path and checks page counting,
 * the interstitial, back handling and switching between the feed and drama tabs. mainPage starts
 * the app and waits until the main page has one fragment per tab the server lists, so each test
 * sets server.tabs before calling it. Each click on the inner video view counts as one page
 * turned. The counters, Constants.VIDEO_TYPE and AdPoolFactory.shown then record what followed.
 */
package com.ys.peaswalk.component

import android.view.View

import ad.AdPoolFactory

import com.jeremyliao.liveeventbus.LiveEventBus
import com.kwad.sdk.api.FeedFragment
import com.ys.peaswalk.StartActivity
import com.zm.common.router.KueRouter

import configs.Constants

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import testing.BackendTest
import testing.startApp
import testing.idleUntil

/** The video tabs of the main page: the Kuaishou feed and dramas, and the draw-video feed. */
@RunWith(RobolectricTestRunner::class)
class VideoPagesTest : BackendTest() {

    private fun mainPage(): MainFragment {
        startApp()
        // The wait checks the fragment count, not just the class, so mFragments is never indexed
        // before every tab is built.
        idleUntil("the main page") { (KueRouter.currentFragment as? MainFragment)?.mFragments?.size == server.tabs.size }
        return KueRouter.currentFragment as MainFragment
    }

    @Test
    fun theFeedCountsPagesAndAsksForTheInterstitial() {
        server.tabs = listOf("视频" to "/module_ks_video/index?type=0", "任务" to "/module_task/index", "短剧" to "/module_ks_video/index?type=1")
        val main = mainPage()
        val feed = main.mFragments[0] as KsVideoFragment
        idleUntil("the feed") { feed.getVideoFragment()?.view != null }
        assertEquals(0, feed.type)
        assertEquals("ks_video_page", feed.getPageName())
        assertEquals(0, Constants.VIDEO_TYPE)
        val page = feed.getVideoFragment()!!
        assertTrue(page is FeedFragment)
        val before = AdPoolFactory.shown.count { it == "in_video_chaping" }
        // The page already showing counts as one, so VIDEO_PAGE_SUM clicks read VIDEO_PAGE_SUM +
        // 1; with a sum of 5, five clicks read 6.
        repeat(Constants.VIDEO_PAGE_SUM) { page.requireView().performClick() }
        assertEquals(Constants.VIDEO_PAGE_SUM + 1, feed.mCurrentVideoSum)
        // Reaching the sum asks for exactly one more interstitial, counted against the total taken
        // before the clicks.
        idleUntil("the interstitial") { AdPoolFactory.shown.count { it == "in_video_chaping" } == before + 1 }

        // After the clicks the feed takes back VIDEO_PAGE_SUM times in all, and the next press is
        // left to the host.
        assertTrue("back goes to the feed first", feed.onBackPressed())
        repeat(Constants.VIDEO_PAGE_SUM - 1) { feed.onBackPressed() }
        assertFalse(feed.onBackPressed())

        // executePendingTransactions makes the tab switch happen before mFragments[2] is read.
        main.mViewBinding.radioGroup.check(2)
        main.childFragmentManager.executePendingTransactions()
        val drama = main.mFragments[2] as KsVideoFragment
        assertEquals(1, drama.type)
        idleUntil("the drama page") { drama.getVideoFragment()?.isAdded == true }
        // VIDEO_TYPE follows the feed tab shown last: 0 for the feed above, now 1 for dramas.
        assertEquals(1, Constants.VIDEO_TYPE)
        // Posting 4 on this key removes the drama page, and posting 1 brings it back resumed.
        LiveEventBus.get("ks_activity", Int::class.java).post(4)
        idleUntil("the drama page removed") { drama.getVideoFragment()?.isAdded == false }
        LiveEventBus.get("ks_activity", Int::class.java).post(1)
        idleUntil("the drama page back") { drama.getVideoFragment()?.isResumed == true }
    }

    @Test
    fun theDrawFeedCountsPagesToo() {
        server.tabs = listOf("小视频" to "/module_video/index", "任务" to "/module_task/index")
        val main = mainPage()
        val video = main.mFragments[0] as VideoFragment
        idleUntil("the draw feed") { video.getVideoFragment()?.view != null }
        val page = video.getVideoFragment()!!.requireView()
        // As in the feed, the shown page counts as one, so VIDEO_PAGE_SUM - 1 clicks read
        // VIDEO_PAGE_SUM.
        repeat(Constants.VIDEO_PAGE_SUM - 1) { page.performClick() }
        assertEquals(Constants.VIDEO_PAGE_SUM, video.mCurrentVideoSum)
        assertEquals(View.VISIBLE, main.mViewBinding.groupTop.visibility)
        // The bar and the draw feed must share one drag layout instance, so identity is checked
        // rather than equality.
        assertTrue(main.mViewBinding.withDrawAndBxView.dragRedPacketLayout === video.getDragRedPacketLayout())
    }
}
