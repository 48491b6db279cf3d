/*
 * Rounds a view's corners by giving it an outline and clipping its drawing to that outline.
 */
package com.zm.common.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

object LayoutUtils {

    /** Clips the view to a rounded rectangle of [radius] pixels. */
    fun setClipViewCornerRadius(view: View, radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Reads the size at each outline query, so the corners follow later size changes.
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
