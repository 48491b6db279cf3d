/*
 * Shows the reward and withdraw dialogs alone, on a bare AppCompatActivity, and checks their text,
 * visibility, animation, callbacks and follow-up dialogs. show adds a dialog and runs pending
 * transactions so its view exists at once, and view/text read from that view. The withdraw test
 * moves through the tiers, changing the balance and the selected rule, to show the balance checked
 * before the login days.
 */
package component

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.zm.libSettings.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

import testing.BackendTest
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class RewardDialogsTest : BackendTest() {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()

    private fun <T : DialogFragment> show(dialog: T): T {
        dialog.show(activity.supportFragmentManager, "dialog")
        // Running pending transactions now makes requireView work right after show.
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun DialogFragment.view(id: Int): View = requireView().findViewById(id)
    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private fun DialogFragment.text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun receiveRedpacketShowsCashOrMessageAndTurnsItsCover() {
        val cash = show(ReceiveRedpacketDialog.newInstance().apply { money = 8 })
        // money 8 is shown as 8 with the currency suffix.
        assertEquals("8元", cash.text(R.id.tvAmount))
        assertEquals(View.VISIBLE, cash.view(R.id.tvCashTitle).visibility)
        assertEquals(View.VISIBLE, cash.view(R.id.ivCash).visibility)
        // coverAnimator is private, so reflection reads it.
        val cover = ReceiveRedpacketDialog::class.java.getDeclaredField("coverAnimator")
            .apply { isAccessible = true }.get(cash) as ObjectAnimator
        assertTrue(cover.isStarted)
        assertEquals(cash.view(R.id.ivCover), cover.target)
        assertEquals("rotation", cover.propertyName)
        controller.pause()
        assertTrue(cover.isPaused)
        controller.resume()
        // The cover's rotation starts on show, pauses with the activity and resumes with it.
        assertFalse(cover.isPaused)
        cash.view(R.id.ivClose).performClick()
        idleUntil("dismissed") { !cash.isAdded }

        // dialogtype 2 puts dialogMsg in the amount field, hides the cash title but keeps its
        // space, and removes the cash image.
        val message = show(ReceiveRedpacketDialog.newInstance().apply { dialogtype = 2; dialogMsg = "已领过" })
        assertEquals("已领过", message.text(R.id.tvAmount))
        assertEquals(View.INVISIBLE, message.view(R.id.tvCashTitle).visibility)
        assertEquals(View.GONE, message.view(R.id.ivCash).visibility)
    }

    @Test
    fun showAfterStateSavedStillAddsTheDialog() {
        // After stop the state is saved, when a plain commit would throw; show must still add the
        // dialog.
        controller.pause().stop()
        val late = ReceiveRedpacketDialog.newInstance()
        late.show(activity.supportFragmentManager, "late")
        idleUntil("added") { activity.supportFragmentManager.findFragmentByTag("late") === late }
    }

    @Test
    fun withdrawTiersCheckAmountThenDays() {
        var withdrawn: Int? = null
        val dialog = show(RedpacketWithdrawDialog.newInstance().apply {
            // A balance of 1200 and 18 days logged in; index 3 is passed on to any rule dialog.
            redpacketAmount = 1200.0; activityDay = 18; index = 3; withDrawCallback = { withdrawn = it }
        })
        assertTrue(dialog.view(R.id.tvRule1).isSelected)
        assertEquals("提现条件：需要累计登录15天，当前已登录18天", dialog.text(R.id.tvWithdrawTip))
        assertEquals("18/15", dialog.text(R.id.tvLoginDay))
        // The first tier is preselected: 15 days needed, 18 logged, progress max 15.
        assertEquals(15, (dialog.view(R.id.pbLogin) as ProgressBar).max)

        dialog.view(R.id.btnWithdraw).performClick()
        // Both checks pass, so the callback gets this tier's 1000.
        assertEquals(1000, withdrawn)
        idleUntil("the click event") { listOf("hblj_c") in server.events }

        dialog.view(R.id.tvRule2).performClick()
        assertTrue(dialog.view(R.id.tvRule2).isSelected && !dialog.view(R.id.tvRule1).isSelected)
        // The second tier needs 20 days.
        assertEquals("18/20", dialog.text(R.id.tvLoginDay))
        withdrawn = null
        dialog.view(R.id.btnWithdraw).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val shortfall = activity.supportFragmentManager.findFragmentByTag("checkInRuleDialog") as CheckInRuleDialog
        // The balance is checked first: 1200 is under the 1500 needed, so the rule dialog shows
        // even though 18 days is also short of 20.
        assertEquals("您的余额不足，提现需要1500.00元\n当前已有1200.00元", shortfall.text(R.id.tvContent))
        assertEquals(Gravity.CENTER, (shortfall.view(R.id.tvContent) as TextView).gravity)
        assertEquals(3, shortfall.index)
        assertFalse(shortfall.isCancelable)
        // A failed check never calls the callback.
        assertNull(withdrawn)

        dialog.redpacketAmount = 5000.0
        dialog.view(R.id.tvRule3).performClick()
        assertEquals("18/40", dialog.text(R.id.tvLoginDay))
        dialog.view(R.id.btnWithdraw).performClick()
        // With 5000 the balance passes the third tier, but 18 of 40 days fails, so only the days
        // toast shows.
        idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == "累计登录天数不够哦" }
        assertNull(withdrawn)
    }

    @Test
    fun ingotsDialogOffersItsFixedReward() {
        var confirmed: Boolean? = null
        val dialog = show(RewardIngotsDialog.getInstance().apply { confirmClick = { confirmed = it } })
        assertEquals(BaseRedPacketDialog.RewardType.INGOTS, dialog.setType())
        // The ingots dialog shows a fixed reward and a daily count that no setting passed here
        // changes.
        assertEquals("+99999", dialog.text(R.id.tvCount))
        assertEquals(View.VISIBLE, dialog.view(R.id.tvHighest).visibility)
        assertEquals(View.GONE, dialog.view(R.id.ivHead).visibility)
        assertEquals("今日剩余20次", dialog.text(R.id.tvBottom))
        assertEquals("立即得元宝", dialog.text(R.id.btnConfirm))
        assertTrue(dialog.isDialogShow())
        dialog.view(R.id.btnConfirm).performClick()
        // Confirm calls confirmClick with false, then dismisses the dialog.
        assertEquals(false, confirmed)
        idleUntil("dismissed") { !dialog.isAdded }
    }
}
