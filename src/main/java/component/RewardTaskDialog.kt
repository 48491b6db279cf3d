/*
 * Fills BaseRedPacketDialog's hooks from a CircleInfo for a reward type chosen at creation, which
 * also selects the header image. The body shows the red-packet and maximum-coin amounts, and the
 * bottom text offers only the coin amount. The bottom text reports false and the main button
 * reports true through confirmClick, and each one logs its own event.
 */
package component

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogBodyTaskBinding
import component.BaseRedPacketDialog.RewardType
import data.CircleInfo
import report.EventReporter

class RewardTaskDialog private constructor(private val type: RewardType) : BaseRedPacketDialog() {
    /**
     * Must be assigned after getInstance and before the body or bottom view is built. Otherwise
     * the lateinit read throws.
     */
    lateinit var mInfo: CircleInfo

    companion object {
        fun getInstance(type: RewardType): RewardTaskDialog {
            return RewardTaskDialog(type)
        }
    }

    override var confirmClick: ((isAll: Boolean) -> Unit)? = null

    override fun setBodyView(): View {
        val bodyView = DialogBodyTaskBinding.inflate(layoutInflater)
        bodyView.tvRedCount.text = "+${mInfo.red_packet}"
        bodyView.tvCount.text = "+${mInfo.max_coin}"
        return bodyView.root
    }

    override fun setType(): RewardType {
        return type
    }

    override fun setHeadImgRes(): Int {
        return when (type) {
            // Any type other than TASK or AROUND returns 0, the same value RewardIngotsDialog
            // uses.
            RewardType.TASK -> R.drawable.dialog_task_top
            RewardType.AROUND -> R.drawable.dialog_lucky_bag_top
            else -> 0
        }
    }

    override fun setBottomView(view: AppCompatTextView) {
        view.text = "只领${mInfo.coin}元宝"
        // Unlike RewardIngotsDialog, neither click handler here dismisses the dialog.
        view.setOnClickListener {
            confirmClick?.invoke(false)
            EventReporter.logEvent("zqyb_c")
        }
    }

    override fun setBtnView(btnView: AppCompatButton) {
        btnView.text = "全都要"
        btnView.setOnClickListener {
            confirmClick?.invoke(true)
            EventReporter.logEvent("zqall_c")
        }
    }

}
