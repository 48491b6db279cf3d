/*
 * A DialogFragment template. onViewCreated inflates one fixed layout, then asks the subclass in
 * turn for the head image, the body view, the bottom text and the confirm button. It adds the
 * close icon itself. Subclasses only build and fill their views; the base places them.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zm.libSettings.R

/**
 * The reward dialog: a head image, the body of the reward, a line below it and the confirm button,
 * each given by the subclass; the close button dismisses it.
 */
abstract class BaseRedPacketDialog : DialogFragment() {

    enum class RewardType { TASK, AROUND, INGOTS }

    /** Answers the user's choice: true takes everything shown. */
    abstract var confirmClick: ((Boolean) -> Unit)?

    abstract fun setBodyView(): View

    abstract fun setBottomView(view: AppCompatTextView)

    abstract fun setBtnView(btnView: AppCompatButton)

    abstract fun setType(): RewardType

    /** The head image, 0 for none. */
    abstract fun setHeadImgRes(): Int

    override fun getTheme(): Int = R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_base_red_packet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val head = view.findViewById<ImageView>(R.id.ivHead)
        val headRes = setHeadImgRes()
        // With a resource id of 0 the head image is removed from the layout instead of left empty.
        // Any other id is shown.
        if (headRes == 0) head.visibility = View.GONE else head.setImageResource(headRes)
        // The body is added each time the view is created. setBodyView must return a view with no
        // parent, because addView throws if the view is already attached elsewhere.
        view.findViewById<FrameLayout>(R.id.flBody).addView(setBodyView())
        setBottomView(view.findViewById(R.id.tvBottom))
        setBtnView(view.findViewById(R.id.btnConfirm))
        // Dismissing with state loss allowed means closing after the host has saved its state does
        // not throw.
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * True only while the fragment is attached and its window is showing. It is false before show
     * and after dismissal.
     */
    fun isDialogShow(): Boolean = isAdded && dialog?.isShowing == true

    /**
     * If the normal show throws IllegalStateException, as it does after the host saved its state,
     * the dialog is added with a commit that allows state loss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }
}
