/*
 * A MotionLayout that never intercepts ACTION_MOVE events; other actions use MotionLayout's
 * default interception.
 */
package com.taltelin.mobile.instore.v3.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout

class InStoreMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Returning false for moves leaves drag events with the touched child view.
        return if (event?.actionMasked == MotionEvent.ACTION_MOVE) {
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }
}
