package com.taltelin.design.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Builds the views Kds tab layouts show for their tabs.
 */
object KdsTabViewProvider {

    /**
     * A tab view: [title] with [icon] (none when null) before it.
     */
    @JvmStatic
    fun getTabView(context: Context, title: String?, @DrawableRes icon: Int?): View =
        TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
        }
}
