/*
 * Shows a red-packet balance and three withdrawal tiers, each pairing a required login-day count
 * with a minimum amount, and lets the user attempt a withdrawal. Callers set redpacketAmount,
 * activityDay, index and withDrawCallback before the view is created, because onViewCreated writes
 * the balance text once and selects the first tier. Tapping a tier tab calls choseShow, which
 * rewrites allDay and withlimit and refreshes the tip, counter and progress bar. The withdraw
 * button checks the balance first and the days second, and invokes the callback only when both
 * pass. A rotating cover animation starts with the view, pauses and resumes with the fragment, and
 * is cancelled in onDestroyView.
 */
package component

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.common.util.StringUtil
import com.zm.common.util.ToastUtils
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogRedpacketWithdrawBinding
import report.EventReporter

class RedpacketWithdrawDialog : DialogFragment() {

    private lateinit var mViewBinding: DialogRedpacketWithdrawBinding

    companion object {
        fun newInstance(): RedpacketWithdrawDialog =
            RedpacketWithdrawDialog()
    }

    /**
     * Compared against withlimit on each withdraw tap, but written to tvWithdrawYuan only once, in
     * onViewCreated, so later changes do not update the shown text.
     */
    var redpacketAmount = 0.0
    var activityDay = 1
    /**
     * Passed unchanged to CheckInRuleDialog.setIndex when the balance is too low.
     */
    var index = 0
    /**
     * Receives the selected tier's withlimit, for example 1500 when the second tab is selected.
     */
    var withDrawCallback: (withlimit: Int) -> Unit = {}

    /**
     * These match tier 0, and choseShow(0) in onViewCreated sets them again, so a new view always
     * starts on the first tier.
     */
    private var allDay = 15
    private var withlimit = 1000
    override fun getTheme(): Int = R.style.CommonDialogFragmentStyle


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogRedpacketWithdrawBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    /**
     * Null until onViewCreated runs, which is why the lifecycle callbacks use safe calls.
     */
    private var coverAnimator: ObjectAnimator? = null
    override fun onDestroyView() {
        super.onDestroyView()
        coverAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        coverAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (coverAnimator?.isPaused == true) {
            coverAnimator?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns ivCover a full 360 degrees every 10 seconds at constant speed and repeats forever.
        coverAnimator = ObjectAnimator.ofFloat(mViewBinding.ivCover, "rotation", 0f, 360f)
        coverAnimator?.run {
            duration = 10000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        coverAnimator?.start()
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mViewBinding.tvRule1.setOnClickListener {
            choseShow(0)
        }
        mViewBinding.tvRule2.setOnClickListener {
            choseShow(1)
        }
        mViewBinding.tvRule3.setOnClickListener {
            choseShow(2)
        }
        mViewBinding.btnWithdraw.setOnClickListener {
            EventReporter.reportEvent("hblj_c")
            // The balance is checked before the days. With an amount of 800 and activityDay 30 on
            // tier 0, the rule dialog appears even though the day count is enough.
            if (redpacketAmount < withlimit) {  //余额不足
                // When no fragment manager is available, the tap shows nothing.
                val fragmentManager = this.fragmentManager
                fragmentManager?.also {
                    val dialog = CheckInRuleDialog.newInstance()
                    dialog.setIndex(index)
                    dialog.setCancelable(false)
                    dialog.setContent("您的余额不足，提现需要" + StringUtil.getTwoDigit(withlimit.toDouble()) +
                            "元\n当前已有" + StringUtil.getTwoDigit(redpacketAmount) + "元")
                    dialog.setContentGravity(Gravity.CENTER)
                    dialog.show(it, "checkInRuleDialog")
                }
            } else if (activityDay < allDay) {  //天数不足
                ToastUtils.toast("累计登录天数不够哦")
            } else {
                // Reached only when redpacketAmount >= withlimit and activityDay >= allDay. This
                // dialog is not dismissed here.
                withDrawCallback(withlimit)
            }
        }
        // Uses Double's default string, so 1000 is shown as "1000.0".
        mViewBinding.tvWithdrawYuan.text = "$redpacketAmount" + "元"
        choseShow(0)
    }

    /**
     * Any position other than 0, 1 or 2 leaves the selection and limits unchanged, but the texts
     * and progress bar are still rewritten.
     */
    private fun choseShow(position: Int) {
        when (position) {
            0 -> {
                mViewBinding.tvRule1.isSelected = true
                mViewBinding.tvRule2.isSelected = false
                mViewBinding.tvRule3.isSelected = false
                allDay = 15
                withlimit = 1000
            }
            1 -> {
                mViewBinding.tvRule1.isSelected = false
                mViewBinding.tvRule2.isSelected = true
                mViewBinding.tvRule3.isSelected = false
                allDay = 20
                withlimit = 1500
            }
            2 -> {
                mViewBinding.tvRule1.isSelected = false
                mViewBinding.tvRule2.isSelected = false
                mViewBinding.tvRule3.isSelected = true
                allDay = 40
                withlimit = 3000
            }
        }
        mViewBinding.tvWithdrawTip.text = "提现条件：需要累计登录${allDay}天，当前已登录${activityDay}天"
        // For tier 1 with activityDay 7, this shows 7/20, and the bar below is set to 7 out of 20.
        mViewBinding.tvLoginDay.text = activityDay.toString() + "/" + allDay
        // max first, so the progress is not clamped to the previous maximum
        mViewBinding.pbLogin.max = allDay
        mViewBinding.pbLogin.progress = activityDay
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // If this throws IllegalStateException, for example after state has been saved, the
            // dialog is added with a state-loss commit instead of crashing.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }


}
