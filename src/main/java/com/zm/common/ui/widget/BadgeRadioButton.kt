/*
 * Paints a red circle holding a white count over a radio button; setmNum stores the count and asks
 * for a redraw, and onDraw reads it.
 */
package com.zm.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.appcompat.widget.AppCompatRadioButton

/** A tab with a red badge that shows a count above zero. */
class BadgeRadioButton(context: Context?) : AppCompatRadioButton(context) {

    var num = 0
        private set
    private val badge = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }

    fun setmNum(num: Int) {
        this.num = num
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero or negative counts draw no badge at all.
        if (num <= 0) return
        val radius = resources.displayMetrics.density * 8
        // At density 2 the radius is 16 px, so the centre sits 32 px right of the middle and 16 px
        // down, touching the top edge.
        val x = width / 2f + radius * 2
        canvas.drawCircle(x, radius, radius, badge)
        text.textSize = radius * 1.2f
        canvas.drawText(num.toString(), x, radius * 1.4f, text)
    }
}
