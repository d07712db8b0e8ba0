package com.taltelin.design.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The Kds spinning loading circle.
 */
class KdsLoadingIndicatorCircular @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
