/*
 * Partner dialogs built on one layout. PartnerInfoDialog fills the title, message and single
 * button from its subclasses, and closes after the button's action. LevelDialog and DialogActive
 * switch their text on a dialogType the caller sets, and both read a PartnerInfoEntity that must
 * be set before the view is created. LevelInviteCallback and BalanceClickListener connect the
 * level dialog's button and the withdraw button to PartnerFragment.
 */
package com.ys.peaswalk.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ys.peaswalk.R
import com.ys.peaswalk.data.PartnerInfoEntity
import com.zm.common.util.StringUtil

/** A partner dialog of the common style: a title, a message and one button that closes it. */
abstract class PartnerInfoDialog(private val action: String) : DialogFragment() {

    abstract fun title(): String

    abstract fun message(): String

    /** What the button does before the dialog closes. */
    open fun onAction() {}

    override fun getTheme() = com.zm.libSettings.R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_partner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and message are read once, when the view is created, so fields changed later
        // don't change the shown text.
        view.findViewById<TextView>(R.id.tvDialogTitle).text = title()
        view.findViewById<TextView>(R.id.tvDialogMessage).text = message()
        view.findViewById<TextView>(R.id.tvDialogAction).apply {
            text = action
            setOnClickListener {
                onAction()
                // Allowing state loss lets the button close the dialog even after the activity's
                // state is saved.
                dismissAllowingStateLoss()
            }
        }
    }
}

/** The partner's level (LEVEL) or this week's dividend (DIVIDEND), with an invite button. */
class LevelDialog : PartnerInfoDialog("邀请好友") {

    enum class DialogType { LEVEL, DIVIDEND }

    var levelName = ""
    var levelPro = 0
    /**
     * Read by both messages; an unset lateinit throws when the view is created.
     */
    lateinit var parterInfo: PartnerInfoEntity
    var dialogType = DialogType.LEVEL
    var inviteCallback: () -> Unit = {}

    /**
     * LEVEL shows the level name; the other type shows the weekly dividend title.
     */
    override fun title() = if (dialogType == DialogType.LEVEL) "我的等级：$levelName" else "本周分红"

    override fun message() = when (dialogType) {
        // For example, 3 friends and a levelPro of 5 give 已邀请3/5人.
        DialogType.LEVEL -> "已邀请${parterInfo.friends_count}/${levelPro}人，邀请好友可提升等级"
        DialogType.DIVIDEND -> "本周预计可分${StringUtil.getTwoDigit(parterInfo.this_week_bonus)}元，邀请好友可分更多"
    }

    override fun onAction() = inviteCallback()

    companion object {
        fun newInstance() = LevelDialog()
    }
}

/** The partner's active days (ACTIVE_DAY) or today's active points (ACTIVE_POINT). */
class DialogActive : PartnerInfoDialog("我知道了") {

    enum class DialogType { ACTIVE_DAY, ACTIVE_POINT }

    /**
     * Read by both messages, so it must be set before the dialog is shown.
     */
    lateinit var parterInfo: PartnerInfoEntity
    var dialogType = DialogType.ACTIVE_DAY

    override fun title() = if (dialogType == DialogType.ACTIVE_DAY) "活跃天数" else "活跃度"

    override fun message() = when (dialogType) {
        // Each friend counts twice: 4 active days and 3 friends give 4 + 3 × 2 = 10 days.
        DialogType.ACTIVE_DAY ->
            "已活跃${parterInfo.continuation_active_days + parterInfo.friends_count * 2}天：每天活跃计1天，每邀请1位好友计2天"
        DialogType.ACTIVE_POINT -> "今日活跃度${parterInfo.active_points}，当日活跃达到100即算活跃"
    }
}

/** The level dialog's invite button: the partner page's invitation. */
class LevelInviteCallback(
    val data: PartnerInfoEntity,
    val fragment: PartnerFragment,
    val type: LevelDialog.DialogType
) : () -> Unit {
    /**
     * Runs as LevelDialog's onAction, before the dialog closes.
     */
    override fun invoke() = fragment.inviteFriend()
}

/** The withdraw button: the whole balance, which the server then takes off. */
class BalanceClickListener(val fragment: PartnerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sends the balance in hundredths, rounded to the nearest whole number: a balance of 3.5
        // sends 350.
        fragment.viewModel.withdrawDividend(Math.round(fragment.bonusBalance * 100).toInt(), BalanceResetAction(this))
    }
}
