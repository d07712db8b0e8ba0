/*
 * A View filled with the divider colour, with a minimum height of about one dp in whole pixels.
 */
package com.taltelin.design.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.taltelin.design.R

/**
 * A thin horizontal line between sections.
 */
class KdsDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.kds_divider))
        // Truncation: density 2.625 gives 2 pixels; 0.75 gives 0, which is raised to 1.
        minimumHeight = resources.displayMetrics.density.toInt().coerceAtLeast(1)
    }
}
