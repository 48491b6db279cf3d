/*
 * Draws a grey ring with a red arc over it that sweeps clockwise from the top by progress percent,
 * from 0 to 100. Either setProgress cancels a running animation first. The timed one then drives
 * progress frame by frame, and each frame redraws the view.
 */
package com.zm.common.ui.widget.redbag

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills to a percentage, at once or over a given time. */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Told the percentage each time a circle fills. */
    interface OnProgressListener {
        fun showCurrentPercent(percent: Float)
    }

    var progress = 0f
        private set
    private var animator: ValueAnimator? = null
    private val stroke = resources.displayMetrics.density * 3
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.LTGRAY }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.RED }
    private val bounds = RectF()

    fun setProgress(percent: Float) {
        // Cancelling first stops a running animator from overwriting this value on its next frame.
        animator?.cancel()
        progress = percent.coerceIn(0f, 100f)
        invalidate()
    }

    /** Fills from the current percentage to [percent] over [duration] ms; a lower one starts over. */
    fun setProgress(percent: Float, duration: Long) {
        animator?.cancel()
        // From 60, a target of 80 animates 60 to 80, while a target of 30 animates 0 to 30.
        val from = if (percent < progress) 0f else progress
        animator = ValueAnimator.ofFloat(from, percent.coerceIn(0f, 100f)).apply {
            this.duration = duration
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by the full stroke width keeps the whole stroke inside the view.
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawOval(bounds, track)
        // Starts at -90 degrees, the top; 25 percent sweeps 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, arc)
    }
}
