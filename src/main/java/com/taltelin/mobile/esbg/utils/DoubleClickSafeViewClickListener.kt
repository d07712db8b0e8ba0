/*
 * Passes a click on to onDoubleClick only if at least clickInterval milliseconds (750 by default)
 * have passed since the last click it passed on.
 */
package com.taltelin.mobile.esbg.utils

import android.view.View
import com.taltelin.mobile.util.time.DateTimeUtil

class DoubleClickSafeViewClickListener(
    private var clickInterval: Int = 750,
    private val onDoubleClick: (View?) -> Unit
) : View.OnClickListener {

    private var previousClickTime: Long = 0

    override fun onClick(v: View?) {
        // Only accepted clicks update previousClickTime, so a fast run of taps cannot stretch out
        // the blocked period.
        if (DateTimeUtil.getCurrentTimeInMillis() - previousClickTime < clickInterval) {
            return
        }

        previousClickTime = DateTimeUtil.getCurrentTimeInMillis()
        onDoubleClick(v)
    }
}
