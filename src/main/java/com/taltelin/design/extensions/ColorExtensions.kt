package com.taltelin.design.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour that the context's theme gives the attribute [attr]. A colour resource reference is
 * followed to its colour; an attribute the theme does not set gives transparent (0).
 */
@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        return 0
    }
    return if (typedValue.resourceId != 0) {
        ContextCompat.getColor(this, typedValue.resourceId)
    } else {
        typedValue.data
    }
}

/**
 * The colour resource [colorRes] for this context's theme.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
