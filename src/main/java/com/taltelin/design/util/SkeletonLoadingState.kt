/*
 * A Drawable that fills a rectangle with the kds_skeleton colour as a loading placeholder. draw
 * falls back to the host view's size when the drawable's bounds are empty. Alpha and colour filter
 * go straight to the one Paint.
 */
package com.taltelin.design.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.taltelin.design.R

/**
 * A grey placeholder block, drawn at the size of [view], shown where content is still loading.
 */
class SkeletonLoadingState(context: Context, private val view: View) : Drawable() {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.kds_skeleton)
    }

    override fun draw(canvas: Canvas) {
        // Bounds are 0 wide until setBounds is called; for example, with 0x0 bounds and a 300x40
        // view, the drawable fills 0,0 to 300,40. The rectangle always starts at the canvas
        // origin, not at bounds.left or bounds.top.
        val width = if (bounds.width() > 0) bounds.width() else view.width
        val height = if (bounds.height() > 0) bounds.height() else view.height
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * TRANSLUCENT is reported because setAlpha can make the paint partly see-through.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
