package com.taltelin.mobile.esbg.ui.presenter

import android.view.View

/**
 * The Scan, Bag & Go host: the scrims its bottom sheets dim the screen with.
 */
interface SbgProductBottomSheetListener {
    val scrim: View?
    val bagScrim: View?
}
