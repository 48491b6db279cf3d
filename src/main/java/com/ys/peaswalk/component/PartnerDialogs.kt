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

/** The partner's level (LEVEL) or this week's dividend (DIVIDEND), with an invite button. */
class LevelDialog : DialogFragment() {

    enum class DialogType { LEVEL, DIVIDEND }

    var levelName = ""
    var levelPro = 0
    lateinit var parterInfo: PartnerInfoEntity
    var dialogType = DialogType.LEVEL
    var inviteCallback: () -> Unit = {}

    override fun getTheme() = com.zm.libSettings.R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_partner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (title, message) = when (dialogType) {
            DialogType.LEVEL -> "我的等级：$levelName" to
                "已邀请${parterInfo.friends_count}/${levelPro}人，邀请好友可提升等级"
            DialogType.DIVIDEND -> "本周分红" to
                "本周预计可分${StringUtil.getTwoDigit(parterInfo.this_week_bonus)}元，邀请好友可分更多"
        }
        view.findViewById<TextView>(R.id.tvDialogTitle).text = title
        view.findViewById<TextView>(R.id.tvDialogMessage).text = message
        view.findViewById<TextView>(R.id.tvDialogAction).apply {
            text = "邀请好友"
            setOnClickListener {
                inviteCallback()
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance() = LevelDialog()
    }
}

/** The partner's active days (ACTIVE_DAY) or today's active points (ACTIVE_POINT). */
class DialogActive : DialogFragment() {

    enum class DialogType { ACTIVE_DAY, ACTIVE_POINT }

    lateinit var parterInfo: PartnerInfoEntity
    var dialogType = DialogType.ACTIVE_DAY

    override fun getTheme() = com.zm.libSettings.R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_partner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (title, message) = when (dialogType) {
            DialogType.ACTIVE_DAY -> "活跃天数" to
                "已活跃${parterInfo.continuation_active_days + parterInfo.friends_count * 2}天：每天活跃计1天，每邀请1位好友计2天"
            DialogType.ACTIVE_POINT -> "活跃度" to
                "今日活跃度${parterInfo.active_points}，当日活跃达到100即算活跃"
        }
        view.findViewById<TextView>(R.id.tvDialogTitle).text = title
        view.findViewById<TextView>(R.id.tvDialogMessage).text = message
        view.findViewById<TextView>(R.id.tvDialogAction).apply {
            text = "我知道了"
            setOnClickListener { dismissAllowingStateLoss() }
        }
    }
}

/** The level dialog's invite button: the partner page's invitation. */
class LevelInviteCallback(
    val data: PartnerInfoEntity,
    val fragment: PartnerFragment,
    val type: LevelDialog.DialogType
) : () -> Unit {
    override fun invoke() = fragment.inviteFriend()
}

/** The withdraw button: the whole balance, which the server then takes off. */
class BalanceClickListener(val fragment: PartnerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.withdrawDividend(Math.round(fragment.bonusBalance * 100).toInt(), BalanceResetAction(this))
    }
}
