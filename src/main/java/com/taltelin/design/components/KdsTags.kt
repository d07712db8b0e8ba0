package com.taltelin.design.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.taltelin.design.R

/**
 * A small coloured tag: a label with an optional leading icon. The tag type picks the colour
 * (0 neutral, 1 informative, 2 positive, 3 in progress, anything else neutral).
 */
class KdsTags @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTagType(0)
    }

    fun setTagType(type: Int) {
        val color = when (type) {
            1 -> R.color.kds_tag_informative
            2 -> R.color.kds_tag_positive
            3 -> R.color.kds_tag_in_progress
            else -> R.color.kds_tag_neutral
        }
        setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setTagLabelString(label: String) {
        text = label
    }

    fun setTagIconDrawable(@DrawableRes icon: Int) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }
}
