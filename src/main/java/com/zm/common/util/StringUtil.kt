package com.zm.common.util

import java.util.Locale

object StringUtil {

    /** The amount with two decimals, such as "12.50". */
    fun getTwoDigit(value: Double): String = String.format(Locale.US, "%.2f", value)
}
