/*
 * Maps boolean data-binding attributes onto a view's visibility; JvmStatic exposes each extension
 * as a static method that the generated binding code can call.
 */
package com.taltelin.mobile.ui.databinding

import android.view.View
import androidx.databinding.BindingAdapter

object ViewBindingAdapter {

    @BindingAdapter("visible")
    @JvmStatic
    fun View.setIsVisible(condition: Boolean) {
        visibility = if (condition) View.VISIBLE else View.GONE
    }

    @BindingAdapter("invisible")
    @JvmStatic
    fun View.setIsInvisible(condition: Boolean) {
        // True hides the view but keeps its layout space; false shows it.
        visibility = if (condition) View.INVISIBLE else View.VISIBLE
    }

    @BindingAdapter("gone")
    @JvmStatic
    fun View.setIsGone(condition: Boolean) {
        visibility = if (condition) View.GONE else View.VISIBLE
    }
}
