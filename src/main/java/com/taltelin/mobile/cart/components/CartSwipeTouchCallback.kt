package com.taltelin.mobile.cart.components

import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SwipeProductVH

/**
 * Swipe-to-delete for cart rows. Only rows that are [SwipeProductVH] with swiping enabled can be
 * swiped, either way. While a row moves, its foreground slides and the leave-behind at the swiped
 * edge shows the delete colour and icon; a completed swipe is reported to the [listener]. Pull to
 * refresh is turned off while a row is being swiped, and back on when the row is let go.
 */
class CartSwipeTouchCallback(
    private val listener: Listener
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {

    interface Listener {
        fun onItemDeleted(position: Int)

        fun setRefreshEnabled(enabled: Boolean)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            listener.setRefreshEnabled(false)
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is SwipeProductVH && viewHolder.isSwipeEnabled()) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else {
            0
        }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemDeleted(position)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder !is SwipeProductVH) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        val context = recyclerView.context
        val color = ContextCompat.getColor(context, R.color.cart_swipe_delete_background)
        val icon = ContextCompat.getDrawable(context, R.drawable.cart_delete_icon)
        when {
            dX > 0 -> viewHolder.showStartLeaveBehind(color, icon)
            dX < 0 -> viewHolder.showEndLeaveBehind(color, icon)
        }
        getDefaultUIUtil().onDraw(
            c, recyclerView, viewHolder.getForegroundView(), dX, dY, actionState, isCurrentlyActive
        )
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        listener.setRefreshEnabled(true)
        if (viewHolder is SwipeProductVH) {
            getDefaultUIUtil().clearView(viewHolder.getForegroundView())
            viewHolder.reset()
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }
}
