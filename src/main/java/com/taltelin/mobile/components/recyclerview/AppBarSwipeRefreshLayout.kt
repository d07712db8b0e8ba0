package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * A pull-to-refresh layout under a collapsing app bar: the pull only starts while the app bar
 * is fully expanded, so pulling down first opens the bar.
 */
class AppBarSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs), AppBarLayout.OnOffsetChangedListener {

    private var appBarLayout: AppBarLayout? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        appBarLayout = (parent as? android.view.ViewGroup)?.let { findAppBar(it) }
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        appBarLayout?.removeOnOffsetChangedListener(this)
        appBarLayout = null
        super.onDetachedFromWindow()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        isEnabled = verticalOffset == 0
    }

    private fun findAppBar(group: android.view.ViewGroup): AppBarLayout? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is AppBarLayout) return child
        }
        return null
    }
}
