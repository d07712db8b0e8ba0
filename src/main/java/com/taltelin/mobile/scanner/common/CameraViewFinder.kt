package com.taltelin.mobile.scanner.common

import android.graphics.Rect

/**
 * The overlay drawn above the camera preview: the framing rectangle the barcode is read in and an
 * optional instruction.
 */
interface CameraViewFinder {
    fun setupViewFinder()
    fun setBorderCornerRounded(isBorderCornersRounded: Boolean)
    fun setBorderCornerRadius(borderCornersRadius: Int)
    fun setInstructionalTextEnabled(enabled: Boolean)
    fun setInstructionalText(instruction: String)
    fun getFramingRect(): Rect?
    fun getWidth(): Int
    fun getHeight(): Int
}
