/*
 * Converts dp to pixels and gives the screen size, from the application's display metrics read on
 * each call.
 */
package com.zm.common.util

import com.zm.common.BaseApplication

class ScreenUtils {
    companion object {
        private val metrics get() = BaseApplication.app.resources.displayMetrics

        fun dpToPx(dp: Float): Float = dp * metrics.density

        /**
         * Adds 0.5, then truncates: 3 dp at density 1.5 is 4.5 px, which gives 5.
         */
        fun dpToPxInt(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

        fun getScreenWidth(): Int = metrics.widthPixels

        fun getScreenHeight(): Int = metrics.heightPixels
    }
}
