package com.ys.peaswalk.component

import com.zm.common.util.StringUtil

/**
 * Zeroes the stored balance and redraws it with the same formatter getData uses.
 */
class BalanceResetAction(private val clickListener: BalanceClickListener) : () -> Unit {
    override fun invoke() {
        // Reset bonusBalance to 0
        clickListener.fragment.bonusBalance = 0.0

        // Update the displayed balance text in mViewBinding
        clickListener.fragment.mViewBinding.tvBalance.text = "${StringUtil.getTwoDigit(clickListener.fragment.bonusBalance)}元"
    }
}
