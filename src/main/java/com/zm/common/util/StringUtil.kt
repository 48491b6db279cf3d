/*
 * Formats amounts and colours a substring; the amount uses Locale.US, so the decimal separator
 * stays a dot on any device.
 */
package com.zm.common.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.zm.libSettings.R

import java.util.Locale

object StringUtil {

    /** The amount with two decimals, such as "12.50". */
    fun getTwoDigit(value: Double): String = String.format(Locale.US, "%.2f", value)

    /** [text] with the first [highlight] in it in the accent colour. */
    fun getSpan(context: Context?, highlight: String, text: String): CharSequence {
        val start = text.indexOf(highlight)
        // A null context, or a highlight that is not found, returns the text as given and
        // uncoloured.
        if (context == null || start < 0) return text
        return SpannableString(text).apply {
            // Only the first match is coloured; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge uncoloured.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.accent)), start,
                start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
