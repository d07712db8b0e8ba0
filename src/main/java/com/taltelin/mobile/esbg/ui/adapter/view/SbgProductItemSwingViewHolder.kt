/*
 * Adds swipe support to the bag product row. It reports that swiping is enabled, and it exposes
 * product_view as the foreground layout, separate from the product_leave_behind strip. The two
 * show methods paint that strip with a colour and an icon and differ only in gravity. reset does
 * nothing, so the strip keeps its last state until a show method runs again.
 */
package com.taltelin.mobile.esbg.ui.adapter.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SwipeProductVH

/**
 * This class is a [SbgProductItemSwingViewHolder], which is a derivative of the
 * [SbgProductViewHolder] that supports swipe functionality.
 */
@SuppressLint("Range", "ClickableViewAccessibility")
class SbgProductItemSwingViewHolder(
    itemView: View,
    itemActionListener: SbgProductViewHolder.ItemActionListener,
) : SbgProductViewHolder(itemView, itemActionListener), SwipeProductVH {
    private val leaveBehind = itemView.findViewById<LinearLayout>(R.id.product_leave_behind)
    private val leaveBehindImage = itemView.findViewById<ImageView>(R.id.product_leave_behind_image)
    private val foreground = itemView.findViewById<LinearLayout>(R.id.product_view)

    /**
     * Returns a constant, so every holder of this type reports itself as swipeable.
     */
    override fun isSwipeEnabled(): Boolean = true

    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.run {
            visible()
            // START puts the strip's content at the leading edge of the row; a null icon clears
            // the image.
            gravity = Gravity.START
            setBackgroundColor(backgroundColor)
        }
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun showEndLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.run {
            visible()
            // END puts the strip's content at the trailing edge of the row, which is the only
            // difference from showStartLeaveBehind.
            gravity = Gravity.END
            setBackgroundColor(backgroundColor)
        }
        leaveBehindImage.setImageDrawable(icon)
    }

    /**
     * Because nothing is undone here, the strip's visibility, colour and icon stay as the last
     * show call left them.
     */
    override fun reset() {
        /* no-op */
    }

    /**
     * Returns the product_view layout, kept apart from the leave-behind strip declared above.
     */
    override fun getForegroundView(): View = foreground
}
