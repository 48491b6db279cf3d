/*
 * Walks the review build's pages from a cold start: accept the agreement, then use the main page's
 * tabs, the login dialog, the user centre, the photo grid and the lucky-bag dialog dispatcher.
 * review() runs once for the class and sets the shared server state and flavor flag that lead the
 * start to KingMainFragment. startReviewMain waits for the review answer in preferences, starts
 * the app and accepts the agreement dialog. Each test then acts through views, the router or the
 * dispatcher, and checks the server, toasts or started activities.
 */
package com.zm.module_king

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import ad.AdPoolFactory

import com.bytedance.sdk.dp.DrawFragment
import com.umeng.analytics.MobclickAgent
import com.ys.peaswalk.StartActivity
import com.zm.common.Kue
import com.zm.common.base.BaseDialogFragment
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPoolManager
import com.zm.module.walk.data.KingDialogEntity
import com.zm.module.walk.kingdialog.YunDialogActionDispatcher
import com.zm.libSettings.databinding.DialogWxLoginBinding

import component.ExchangeDialog

import configs.Constants
import configs.getSp


import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import session.UserSession

import testing.BackendTest
import testing.idleUntil
import testing.startApp

/** The review build's pages, reached as a user reaches them: start, agree, main page. */
@RunWith(RobolectricTestRunner::class)
class KingPagesTest : BackendTest() {

    /**
     * Set by startReviewMain; the login and back checks use its fragment manager and shadow.
     */
    private lateinit var activity: StartActivity

    private fun startReviewMain(): KingMainFragment {
        // The review answer must be in preferences before start, or the app would not route to the
        // review pages.
        idleUntil("the review answer") { getSp(Kue.kue).contains("hw_state_entity") }
        activity = startApp()
        // The agreement dialog from the first start must be accepted before the main page opens.
        ShadowDialog.getLatestDialog().findViewById<View>(com.zm.module.walk.R.id.btnAgreeMsg1).performClick()
        idleUntil("the review main page") { KueRouter.currentFragment is KingMainFragment }
        return KueRouter.currentFragment as KingMainFragment
    }

    private fun KingMainFragment.tab(id: Int) = requireView().findViewById<TextView>(id)

    /**
     * Finds the open login dialogs by their binding type, so a count can show that repeated taps
     * open only one.
     */
    private fun loginDialog() = activity.supportFragmentManager.fragments.filterIsInstance<BaseDialogFragment<DialogWxLoginBinding>>()

    @Test
    fun tabsVideoFeedAndTheLoginDialog() {
        val main = startReviewMain()
        assertTrue(main.tab(R.id.tvVideo).isSelected)
        val video = main.fragments[0] as KingVideoFragment
        // The video tab shows a draw feed as a child fragment.
        idleUntil("the draw feed") { video.childFragmentManager.fragments.any { it is DrawFragment } }
        assertTrue(MobclickAgent.pages.contains("start:KingVideoFragment"))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // The open report is expected only after three seconds of looper time.
        idleUntil("the open report") { listOf("o", "2") in server.events }

        main.tab(R.id.tvPhoto).performClick()
        assertTrue(main.tab(R.id.tvPhoto).isSelected && !main.tab(R.id.tvVideo).isSelected)
        main.tab(R.id.tvPhoto).performClick()
        // Tapping the selected tab again leaves it selected.
        assertTrue("re-chosen stays marked", main.tab(R.id.tvPhoto).isSelected)

        // Not a member: the WeChat login dialog, one at a time.
        repeat(2) {
            main.tab(R.id.tvMine).performClick()
            activity.supportFragmentManager.executePendingTransactions()
        }
        // Two taps on the mine tab, each followed by pending transactions, still leave a single
        // login dialog.
        val dialog = loginDialog().single()
        assertFalse(dialog.isCancelable)
        val login = dialog.mViewBinding
        assertFalse(login.scbAgree.isChecked)
        assertEquals("review shows the close button", View.VISIBLE, login.ivClose.visibility)
        login.tvGo.performClick()
        // Without agreement the go button shows only the policy toast.
        assertEquals("请勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast())
        login.scbAgree.isChecked = true
        login.tvGo.performClick()
        // With agreement but without the client installed, a different toast shows.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        // Once the client package is installed, the next tap starts an activity in it with no
        // toast.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        ShadowToast.reset()
        login.tvGo.performClick()
        assertEquals(0, ShadowToast.shownToastCount())
        val auth = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.tencent.mm", auth.component!!.packageName)
    }

    @Test
    fun aMemberWithATokenOpensTheUserCenter() {
        // The token in preferences matches the server's, so the app loads this member; SEX 1
        // selects the male head image.
        server.apply { userToken = "t-1"; userMember = 1; userName = "小明"; userHeadImg = "" }
        getSp(Kue.kue).edit().putString("token", "t-1").apply()
        Constants.SEX = 1
        val main = startReviewMain()
        // The user answer arrives: a member moves to the photo tab, and is saved.
        idleUntil("the photo tab") { main.tab(R.id.tvPhoto).isSelected }
        // The user answer is also cached in UserSession.
        assertEquals("小明", UserSession.getInstance().getUserRepository().getCache().getUserInfo()!!.user_name)

        main.tab(R.id.tvMine).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        main.childFragmentManager.executePendingTransactions()
        assertTrue(main.tab(R.id.tvMine).isSelected)
        // A member's mine tab opens the user centre with no login dialog.
        assertTrue(loginDialog().isEmpty())
        val center = main.fragments[2] as KingUserCenterFragment
        val name = center.requireView().findViewById<TextView>(R.id.tvUsername)
        assertEquals("昵称：小明", name.text.toString())
        // The view tag holds the head image's resource id.
        assertEquals(com.ys.module.mine.R.drawable.img_head_man, center.requireView().findViewById<View>(R.id.ivUserIcon).tag)

        // Logged out on a page above: coming back leaves the user centre for the video tab.
        getSp(Kue.kue).edit().putString("token", "").apply()
        KueRouter.pushUri("/module_task/page?url=http://h5.example/news")
        idleUntil("the page above") { KueRouter.currentFragment !is KingMainFragment }
        activity.onBackPressed()
        idleUntil("the video tab") { KueRouter.currentFragment === main && main.tab(R.id.tvVideo).isSelected }

        activity.onBackPressed()
        // On the main page back needs two presses: the first shows a toast, the second goes home.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(android.content.Intent.CATEGORY_HOME))
        // review() sets server statically, so it is shared by the class; the token is cleared so
        // that later tests start logged out.
        server.userToken = ""
    }

    @Test
    fun photosOpenTheirDetail() {
        val main = startReviewMain()
        main.tab(R.id.tvPhoto).performClick()
        val photos = main.fragments[1] as KingPhotoFragment
        main.childFragmentManager.executePendingTransactions()
        val list = photos.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.photo_recycler)
        // The photo tab lists nine items.
        assertEquals(9, list.adapter!!.itemCount)
        val grid = list.layoutManager as GridLayoutManager
        // The last item, position 8, spans two columns, while position 0 takes one.
        assertEquals(2, grid.spanSizeLookup.getSpanSize(8))
        assertEquals(1, grid.spanSizeLookup.getSpanSize(0))
        // The RecyclerView binds no view holders before it is measured and laid out, so it is
        // given a 1080 by 1920 size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_photo)
        // The grid loads a cropped image: the photo URL with a crop query added.
        idleUntil("the photo") { first.tag?.toString()?.startsWith("http://h5.example/photos/1.png?imageMogr2/crop/") == true }
        first.performClick()
        idleUntil("the detail page") { KueRouter.currentFragment is PhotoDetailFragment }
        val detail = KueRouter.currentFragment as PhotoDetailFragment
        // The detail page gets the URL without the crop suffix.
        assertEquals("http://h5.example/photos/1.png", detail.imageUrl)
        idleUntil("the detail image") { detail.requireView().findViewById<View>(R.id.iv_detail).tag == detail.imageUrl }
        val toolbar = detail.requireView().findViewById<android.view.ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        idleUntil("back on the main page") { KueRouter.currentFragment is KingMainFragment }
    }

    @Test
    fun luckyBagDispatcherAndSearchWords() {
        val main = startReviewMain()
        // The pool named main is started before any dialog is dispatched.
        DialogPoolManager.create("main").start()
        val dispatcher = YunDialogActionDispatcher.INSTANCE
        val manager = activity.supportFragmentManager
        dispatcher.dispatch(main, KingDialogEntity(id = 7, dialog_type = 1, coin = 30, coin_id = "c7"))
        idleUntil("the coins dialog") { manager.findFragmentByTag("NormalAdDialog") is ExchangeDialog }
        // Type 1 with a coin_id shows ExchangeDialog and pays 30 coins on the server.
        assertEquals(30, server.coins)
        (manager.findFragmentByTag("NormalAdDialog") as ExchangeDialog).dismissAllowingStateLoss()
        dispatcher.dispatch(main, KingDialogEntity(id = 7, dialog_type = 1, coin = 30))
        // The same id without a coin_id gets the server's message as a toast.
        idleUntil("the server's message") { ShadowToast.getTextOfLatestToast() == "已经领取过了" }

        // The interstitial is not requested within 500 ms of the last page opened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        dispatcher.dispatch(main, KingDialogEntity(id = 8, dialog_type = 2, coin = 5))
        idleUntil("the coins after the interstitial") { 8 in server.sentDialogs }
        // Type 2 shows an interstitial first, then sends dialog 8 to the server.
        assertTrue("in_kpop_chaping" in AdPoolFactory.shown)
        dispatcher.dispatch(main, KingDialogEntity(id = 9, dialog_type = 3, coin = 5))
        idleUntil("the coins after the video") { 9 in server.sentDialogs }
        // Type 3 plays a rewarded video first, then sends dialog 9.
        assertTrue("in_kpop_video" in AdPoolFactory.shown)

        dispatcher.dispatch(main, KingDialogEntity(dialog_type = 4, page_url = "http://h5.example/activity"))
        idleUntil("the web page") { KueRouter.getCurrentLocation() == "/module_task/page" }
        // Type 4 opens page_url through the web page route as its url argument.
        assertEquals("http://h5.example/activity", KueRouter.currentFragment!!.arguments!!.getString("url"))

        dispatcher.dispatch(main, KingDialogEntity(dialog_type = 5, page_url = "http://h5.example/files/game.apk"))
        val file = java.io.File(RuntimeEnvironment.getApplication().filesDir, "download/game.apk")
        // Type 5 downloads page_url into files/download under the URL's last path segment.
        idleUntil("the download") { file.exists() && file.length() > 0 }

        // runBlocking runs the suspend request before the wait checks that the live data holds the
        // server's words.
        kotlinx.coroutines.runBlocking { search.searchTextRequest() }
        idleUntil("the search words") { search.SearchTextLiveData.liveData.value == server.searchWords }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun review() {
            // Runs once before the class: review state 1 and FLAVOR_IS_KING make the start lead to
            // the review pages.
            server.reviewState = 1
            Constants.FLAVOR_IS_KING = true
        }
    }
}
