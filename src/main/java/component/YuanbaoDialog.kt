/*
 * Shows a reward dialog built from boxinfo, with the remaining receive count for today, the max
 * coin amount and a continuously spinning image. The caller must set boxinfo before the view is
 * created. A tap on the receive button or on the root view reports an event and plays a video ad
 * through NormalAdDialogUtils. When the ad closes, adCallback runs and the dialog dismisses. The
 * rotation animator is started in onViewCreated, paused in onPause, resumed in onResume and
 * cancelled in onDestroyView.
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
import com.zm.libSettings.databinding.DialogYuanbaoBinding
import data.BoxInfoEntity
import report.EventReporter
import utils.NormalAdDialogUtils

class YuanbaoDialog : DialogFragment() {
    override fun getTheme(): Int {
        return R.style.CommonDialogFragmentStyle
    }

    /**
     * Read in onViewCreated, so it must be assigned before the dialog is shown; an unassigned
     * lateinit throws there.
     */
    lateinit var boxinfo: BoxInfoEntity
    var index: Int = 0
    /**
     * Stays null until onViewCreated, so the lifecycle callbacks use safe calls.
     */
    private var rotationAnimator: ObjectAnimator? = null

    companion object {
        fun create() = YuanbaoDialog()
    }

    private lateinit var mViewBinding: DialogYuanbaoBinding

    /**
     * Runs once the video ad is closed, just before the dialog dismisses; by default it does
     * nothing.
     */
    var adCallback: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogYuanbaoBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rotationAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        rotationAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only an animator that onPause paused, and skips it while it is still null.
        if (rotationAnimator?.isPaused == true) {
            rotationAnimator?.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventReporter.report("bxk_s")
        // Remaining count is allowed times minus received times, shown unclamped; for example 5
        // allowed and 2 received displays 3.
        mViewBinding.tvRestCount.text = "今日剩余${boxinfo.can_receive_times-boxinfo.today_received_times}次"
        mViewBinding.tvYuanbao.text = "+${boxinfo.max_coin}"


        // One full turn every 10 seconds at constant speed, restarting from 0 forever until it is
        // cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(mViewBinding.ivRotate, "rotation", 0f, 360f).apply {
            duration = 10000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }

        mViewBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        //点击领取
        mViewBinding.btnReceive.setOnClickListener {
            EventReporter.report("bxk_c")

            NormalAdDialogUtils.showVideoAdCloseCallback(
                this,
                mViewBinding.clRoot,
                "in_kspdb_video"
            ) {
                adCallback.invoke()
                dismissAllowingStateLoss()
            }
        }

        // Taps anywhere on the root view start the same report, ad and dismiss flow as the receive
        // button.
        view.setOnClickListener {
            EventReporter.report("bxk_c")

            NormalAdDialogUtils.showVideoAdCloseCallback(
                this,
                mViewBinding.clRoot,
                "in_kspdb_video"
            ) {
                adCallback.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Falls back to an add transaction that allows state loss when the normal show throws
            // IllegalStateException.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
