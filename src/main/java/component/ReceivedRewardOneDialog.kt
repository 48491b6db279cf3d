/*
 * Shows one full-screen, non-cancelable reward with a "+N" label and an image. isYuanbao picks
 * between the ingot image and the red packet image. Callers set yuanbao and isYuanbao before show,
 * then call playAnim with a target view. playAnim always schedules the dismissal, and it also
 * animates ivReward toward the target when isYuanbao is true. Both dismiss paths call release on
 * ivReward after the normal dismissal.
 */
package component

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogReceiveRewardOneBinding

class ReceivedRewardOneDialog: DialogFragment() {

    private lateinit var mViewBinding: DialogReceiveRewardOneBinding

    /**
     * Shown as "+N", so 30 becomes "+30". It is read once in onViewCreated.
     */
    var yuanbao = 0

    /**
     * Chooses the image in onViewCreated. It also decides whether playAnim starts the ivReward
     * animation.
     */
    var isYuanbao=true

    var bgRes=R.drawable.yuanbao

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    companion object {
        fun newInstance(): ReceivedRewardOneDialog {
            return ReceivedRewardOneDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogReceiveRewardOneBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun dismiss() {
        super.dismiss()
        mViewBinding.ivReward.release()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        mViewBinding.ivReward.release()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created. Setting MATCH_PARENT for both sizes
        // here makes the layout cover the screen instead of taking the theme's size.
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isYuanbao) {
            mViewBinding.ivReward.setImageResource(R.drawable.yuanbao)
        } else {
            mViewBinding.ivReward.setImageResource(R.drawable.redpacket_top)
        }
        mViewBinding.tvReward.text = "+${yuanbao}"
        // With both set, neither an outside touch nor back closes the dialog. It closes only
        // through playAnim's timer or an explicit dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Both delays count from this call, so the animation starts at 200 ms and the dialog closes at
     * 1500 ms. A null view schedules nothing, and the dialog stays until it is dismissed
     * elsewhere.
     */
    fun playAnim(ingotsView: View?) {
        ingotsView?.postDelayed({
            dismissAllowingStateLoss()
        }, 1500)
        if (isYuanbao) {
            ingotsView?.postDelayed({
                // The target's size and position are read when the runnable runs, 200 ms later. x
                // and y are relative to that view's parent.
                mViewBinding.ivReward.startAnim(ingotsView.width, ingotsView.height, ingotsView.x, ingotsView.y)
            }, 200)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // 状态已保存时改用允许状态丢失的提交
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
