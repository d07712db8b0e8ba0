package com.taltelin.mobile.esbg.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom-sheet behaviour of the Scan, Bag & Go sheets, which can be locked against dragging
 * (layouts name it in app:layout_behavior).
 */
class SbgBottomSheetBehavior(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<View>(context, attrs) {

    /** The sheet no longer follows the finger. */
    fun setDisabled() {
        isDraggable = false
    }
}
