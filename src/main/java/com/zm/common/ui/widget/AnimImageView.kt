/*
 * An image view that animates itself onto a target spot. startAnim moves and scales it together
 * over 800 ms, and release cancels a running animation. The AnimatorSet is kept in a field so that
 * release can stop it.
 */
package com.zm.common.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/** A reward image that flies to a balance icon and shrinks to its size. */
class AnimImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var animator: AnimatorSet? = null

    /** Flies to the target's place ([x], [y] in its parent) and size ([width] by [height]). */
    fun startAnim(width: Int, height: Int, x: Float, y: Float) {
        // A view not yet laid out has a width of 0, so it keeps its current scale instead of
        // dividing by zero.
        val scaleX = if (this.width > 0) width.toFloat() / this.width else 1f
        val scaleY = if (this.height > 0) height.toFloat() / this.height else 1f
        animator = AnimatorSet().apply {
            // Scaling pivots on the view's center, so the translation aims that center at the
            // target's center. A view at left 100 that is 200 wide, moving to x 500 with width 50,
            // moves by 500 - 100 - 75 = 325. Its center lands at 525, which is 500 plus half of
            // 50.
            playTogether(
                ObjectAnimator.ofFloat(this@AnimImageView, TRANSLATION_X, x - left - (this@AnimImageView.width - width) / 2f),
                ObjectAnimator.ofFloat(this@AnimImageView, TRANSLATION_Y, y - top - (this@AnimImageView.height - height) / 2f),
                ObjectAnimator.ofFloat(this@AnimImageView, SCALE_X, scaleX),
                ObjectAnimator.ofFloat(this@AnimImageView, SCALE_Y, scaleY)
            )
            duration = 800
            start()
        }
    }

    fun release() {
        animator?.cancel()
        animator = null
    }
}
