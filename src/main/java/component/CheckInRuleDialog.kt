/*
 * A DialogFragment that shows one block of text. Callers set its content, gravity and index before
 * showing it, and onViewCreated applies them to the layout.
 */
package component

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zm.libSettings.R

/** A rule or notice: its text and a button that closes it. */
class CheckInRuleDialog : DialogFragment() {

    /**
     * These values live only in memory. A recreated fragment falls back to index 0, empty text and
     * START gravity.
     */
    private var dialogIndex = 0

    /** Which dialog asked for this one. */
    val index: Int get() = dialogIndex
    private var content = ""
    private var contentGravity = Gravity.START

    fun setIndex(index: Int) {
        dialogIndex = index
    }

    fun setContent(content: String) {
        this.content = content
    }

    /**
     * Takes a Gravity value such as Gravity.CENTER. It is read once, when the view is created.
     */
    fun setContentGravity(gravity: Int) {
        contentGravity = gravity
    }

    override fun getTheme(): Int = R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_check_in_rule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvContent).apply {
            text = content
            gravity = contentGravity
        }
        // The button only dismisses the dialog; it reports nothing back to the caller.
        view.findViewById<View>(R.id.btnKnow).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance() = CheckInRuleDialog()
    }
}
