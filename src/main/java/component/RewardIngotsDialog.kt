/*
 * Fills BaseRedPacketDialog's hooks with fixed content: an ingot body with a fixed count and its
 * highest-value label made visible, and a fixed remaining-times text. The button reports false
 * through confirmClick and then dismisses the dialog.
 */
package component

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zm.libSettings.databinding.DialogBodyIngotsBinding
import component.BaseRedPacketDialog.RewardType

class RewardIngotsDialog private constructor() : BaseRedPacketDialog() {


    companion object {
        fun getInstance(): RewardIngotsDialog {
            return RewardIngotsDialog()
        }
    }

    /**
     * Stays null unless the caller assigns it. In that case the button only dismisses.
     */
    override var confirmClick: ((Boolean) -> Unit)? = null
    override fun setBodyView(): View {
        val bodyView = DialogBodyIngotsBinding.inflate(layoutInflater)
        bodyView.tvCount.text = "+99999"
        bodyView.tvHighest.visibility = View.VISIBLE
        return bodyView.root
    }

    override fun setBottomView(view: AppCompatTextView) {
        view.text = "今日剩余20次"
    }

    override fun setBtnView(btnView: AppCompatButton) {
        btnView.text = "立即得元宝"
        btnView.setOnClickListener {
            confirmClick?.invoke(false)
            dismissAllowingStateLoss()
        }
    }

    override fun setType(): RewardType {
        return RewardType.INGOTS
    }

    override fun setHeadImgRes(): Int {
        return 0
    }
}
