package com.taltelin.mobile.components.recyclerview

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt

/**
 * A product row that can be swiped aside: while its foreground slides, the row shows what the
 * swipe will do behind it (the "leave-behind"), on the side the swipe uncovers.
 */
interface SwipeProductVH {

    /**
     * Whether the row may be swiped now.
     */
    fun isSwipeEnabled(): Boolean

    /**
     * The part of the row that moves with the finger.
     */
    fun getForegroundView(): View

    /**
     * Shows the leave-behind of a swipe that uncovers the row's start side.
     */
    fun showStartLeaveBehind(@ColorInt backgroundColor: Int, icon: Drawable?)

    /**
     * Shows the leave-behind of a swipe that uncovers the row's end side.
     */
    fun showEndLeaveBehind(@ColorInt backgroundColor: Int, icon: Drawable?)

    /**
     * Puts the row back as it was before the swipe.
     */
    fun reset()
}
