package com.taltelin.mobile.components.bottom_bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container at the bottom of a screen that holds its bottom navigation or action bar.
 */
class BottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
