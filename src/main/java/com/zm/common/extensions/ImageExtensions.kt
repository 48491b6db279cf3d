/*
 * Circle-cropping helpers for ImageView. One passes a loaded image through circle; the other wraps
 * a drawable resource in a circular RoundedBitmapDrawable.
 */
package com.zm.common.extensions

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import configs.loadImage

/** The image at [url], cut to a circle. */
fun ImageView.loadCircle(url: String?) {
    // A null or empty url leaves the view as it was.
    if (url.isNullOrEmpty()) return
    loadImage(this, url) { circle(it) }
}

/** The drawable [res], cut to a circle. */
fun ImageView.loadCircle(res: Int) {
    val drawable = RoundedBitmapDrawableFactory.create(resources, android.graphics.BitmapFactory.decodeResource(resources, res))
    drawable.isCircular = true
    // The resource id is kept in the view's tag.
    tag = res
    setImageDrawable(drawable)
}

private fun circle(source: Bitmap): Bitmap {
    // The output is a square whose side is the shorter edge, and the shader draws the source from
    // its top-left corner. So a 300 by 200 bitmap gives a 200 by 200 circle cut from columns 0 to
    // 199, not from the middle.
    val size = minOf(source.width, source.height)
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
    Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
    return output
}
