/*
 * Gives a view an endless pulse by animating its X and Y scale together between 1 and 1.1 with a
 * single animator.
 */
package utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

object ReverseButtonAnimUtils {

    /** Makes the button swell and shrink back, each way taking [duration] ms, without end. */
    fun startAnim(view: View, duration: Long) {
        ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)
        ).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            // REVERSE plays every other repeat backwards, so the view shrinks back smoothly
            // instead of jumping to scale 1.
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }
}
