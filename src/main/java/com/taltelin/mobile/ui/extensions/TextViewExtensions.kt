package com.taltelin.mobile.ui.extensions

import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import java.text.NumberFormat
import java.util.Locale

/**
 * Shows the string [resId] (formatted with [formatArgs] when there are any); with no resource
 * (null or 0) the view is hidden instead.
 */
fun TextView.setTextOrGone(@StringRes resId: Int?, vararg formatArgs: Any?) {
    if (resId == null || resId == 0) {
        gone()
    } else {
        text = if (formatArgs.isEmpty()) context.getString(resId) else context.getString(resId, *formatArgs)
        visible()
    }
}

/**
 * Shows [text], or hides the view when it is null or empty.
 */
fun TextView.setTextOrGone(text: String?) {
    if (text.isNullOrEmpty()) {
        gone()
    } else {
        this.text = text
        visible()
    }
}

/**
 * Shows [value] as a US dollar price, such as $4.99; no value shows nothing.
 */
fun TextView.setPrice(value: Double?) {
    text = value?.let { NumberFormat.getCurrencyInstance(Locale.US).format(it) } ?: ""
}

/**
 * Shows [value] as a price, as [setPrice] does; with [hideWhenZero] a zero value shows nothing.
 */
fun TextView.setPrice(value: Double?, hideWhenZero: Boolean) {
    setPrice(if (hideWhenZero && value == 0.0) null else value)
}

/**
 * Makes accessibility services announce the text as a [type] (such as "heading").
 */
fun TextView.setContentDescriptionType(type: String) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: android.view.View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.roleDescription = type
        }
    })
}

/**
 * Shows the string [resId] formatted with [formatArgs].
 */
fun TextView.setText(@StringRes resId: Int, vararg formatArgs: Any?) {
    text = context.getString(resId, *formatArgs)
}

/**
 * Shows the plural string [resId] for [quantity], formatted with [formatArgs].
 */
fun TextView.setQuantityText(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?) {
    text = resources.getQuantityString(resId, quantity, *formatArgs)
}

/**
 * Shows the plural string [resId] for the count [array], formatted with [value] and then
 * [stringArgs], e.g. "3 items added to your Pickup cart".
 */
fun TextView.setQuantityText(@PluralsRes resId: Int, array: Int, value: Int, stringArgs: String) {
    text = resources.getQuantityString(resId, array, value, stringArgs)
}

/**
 * Colours the text with the colour the theme gives the attribute [attr].
 */
fun TextView.setTextColorAttr(@AttrRes attr: Int) {
    setTextColor(context.resolveColorAttribute(attr))
}
