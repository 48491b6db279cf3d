/*
 * Shows two rewards full screen, an ingot amount and a red bag amount, and lets neither back nor
 * an outside touch close it. Callers set the amounts with setAmounts and an optional callback with
 * setDismissCallback before show, because onViewCreated writes the labels only once. playAnim
 * posts on the ingot target view. It starts both image animations at 500 ms and dismisses at 3000
 * ms through dismissAllowingStateLoss. dismissAllowingStateLoss releases both images and then runs
 * the callback.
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
import com.zm.libSettings.databinding.DialogReceiveRewardTwoBinding

class ReceivedRewardTwoDialog : DialogFragment() {

    private lateinit var mViewBinding: DialogReceiveRewardTwoBinding

    /**
     * Private; set only through setAmounts. Left at 0, the label reads "+0".
     */
    private var ingotsAmount =0

    private var redBagAmount=0

    /**
     * Defaults to an empty lambda, so it can be invoked without a null check. Only the last
     * callback given to setDismissCallback is kept.
     */
    private var dismissCallback:()->Unit={}

    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    companion object {
        fun newInstance(): ReceivedRewardTwoDialog {
            return ReceivedRewardTwoDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogReceiveRewardTwoBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun dismiss() {
        super.dismiss()
        // This path releases both images but does not invoke dismissCallback. Only
        // dismissAllowingStateLoss does that.
        mViewBinding.ivIngots.release()
        mViewBinding.ivRedBag.release()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        mViewBinding.ivIngots.release()
        mViewBinding.ivRedBag.release()
        // Runs after the dialog has been dismissed and both images have been released.
        dismissCallback()
    }

    override fun onStart() {
        super.onStart()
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
        mViewBinding.tvIngots.text = "+$ingotsAmount"
        mViewBinding.tvRedBag.text = "+$redBagAmount"
        isCancelable=false
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Both runnables are posted on ingotsView, so a null ingotsView schedules neither the
     * animations nor the dismissal. A null redBagView only skips the red bag animation.
     */
    fun playAnim(ingotsView: View?, redBagView: View?) {
        ingotsView?.postDelayed({
            try {
                // fragmentManager is null once the fragment is no longer attached, for example
                // after a manual dismiss within the 3 s. In that case the dismissal is skipped.
                // Any other exception is printed rather than thrown from the posted runnable.
                if (fragmentManager != null) {
                    dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 3000)
        ingotsView?.postDelayed({
            mViewBinding.ivIngots.startAnim(ingotsView.width, ingotsView.height, ingotsView.x, ingotsView.y)
            redBagView?.let {
                // Targets are measured when the runnable runs, at 500 ms. x and y are relative to
                // each view's parent.
                mViewBinding.ivRedBag.startAnim(redBagView.width, redBagView.height, redBagView.x, redBagView.y)
            }
        }, 500)
    }

    fun setAmounts( ingotsAmount: Int,  redBagAmount: Int) {
        // Must come before the view is created. For example, setAmounts(50, 2) shows "+50" and
        // "+2".
        this.ingotsAmount = ingotsAmount
        this.redBagAmount = redBagAmount
    }

    fun setDismissCallback(dismisscallback: () -> Unit){
        this.dismissCallback=dismisscallback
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
