package com.taltelin.mobile.ui.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * Inflates [layout] with this group as its parent; it is added to the group only when
 * [attachToRoot] is true.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * Inflates [layout] (not attached) with this group as its parent and binds it to the generated
 * binding class [T].
 */
inline fun <reified T : ViewBinding> ViewGroup.inflateBinding(@LayoutRes layout: Int): T {
    val view = inflate(layout)
    @Suppress("UNCHECKED_CAST")
    return T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T
}
