/*
 * Builds a titleless dialog around the given view and shows it at once.
 */
package kit.ui.base.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

object DialogUtils {

    /** Shows [view] in a dialog that only its own buttons close. */
    fun get(activity: Activity, view: View): Dialog = Dialog(activity).apply {
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        setContentView(view)
        setCancelable(false)
        // The transparent background lets the view's own shape show instead of the default dialog
        // frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show()
    }
}
