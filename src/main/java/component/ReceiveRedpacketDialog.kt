/*
 * Shows a reward dialog whose cover image spins while it is visible and whose body shows either a
 * cash amount or a message. Callers set money, dialogtype and dialogMsg before show, because
 * onViewCreated reads them only once. The cover animator is started in onViewCreated, follows
 * onPause and onResume, and is cancelled in onDestroyView.
 */
package component

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zm.libSettings.R
import com.zm.libSettings.databinding.DialogReceiveRedpacketBinding

class ReceiveRedpacketDialog: DialogFragment() {
    /**
     * Shown with a yuan suffix, so 5 becomes "5元". Changes made after the view is created are not
     * shown.
     */
    var money=0
    var dialogtype=1//1代表现金红包
    var dialogMsg:String="您已领取过了现金红包"

    private lateinit var mViewBinding: DialogReceiveRedpacketBinding

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    companion object {
        fun newInstance(): ReceiveRedpacketDialog {
            return ReceiveRedpacketDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogReceiveRedpacketBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    /**
     * Stays null until onViewCreated, so the lifecycle callbacks below do nothing if they run
     * before a view exists.
     */
    private var coverAnimator: ObjectAnimator? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling ends the infinite repeat; otherwise the animator would keep rotating the
        // ivCover of a destroyed view.
        coverAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        coverAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The isPaused check skips the first onResume, which comes after onViewCreated has already
        // started the animator.
        coverAnimator?.takeIf { it.isPaused }?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A linear interpolator gives one full turn per 10000 ms, a steady 36 degrees per second.
        // RESTART jumps from 360 back to 0, which looks the same on screen.
        coverAnimator = ObjectAnimator.ofFloat(mViewBinding.ivCover, "rotation", 0F, 360F).apply {
            duration = 10000  // 动画时长 10 秒
            repeatCount = ObjectAnimator.INFINITE  // 无限循环
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        coverAnimator?.start()
        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Any value other than 1 shows dialogMsg. tvCashTitle stays INVISIBLE and keeps its space,
        // while ivCash is GONE.
        if(dialogtype==1) {
            mViewBinding.tvCashTitle.visibility=View.VISIBLE
            mViewBinding.ivCash.visibility=View.VISIBLE
            mViewBinding.tvAmount.text="${money}元"
        }else{
            mViewBinding.tvCashTitle.visibility=View.INVISIBLE
            mViewBinding.ivCash.visibility=View.GONE
            mViewBinding.tvAmount.text=dialogMsg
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
