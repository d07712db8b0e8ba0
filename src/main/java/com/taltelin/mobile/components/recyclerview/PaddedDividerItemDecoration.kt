/*
 * Reserves a gap of thickness pixels under each row the adapter chooses and paints the divider
 * into that gap, inset by padding inside the list's own padding on both sides. getItemOffsets and
 * onDraw both use showsDecoration, so the gap and the line are chosen by the same test.
 */
package com.taltelin.mobile.components.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 * Draws a thin divider, inset on both sides, under each row the adapter asks for.
 */
class PaddedDividerItemDecoration(
    context: Context?,
    private val decorationAdapter: DecorationAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * Tells the decoration which rows get a divider.
     */
    interface DecorationAdapter {

        /**
         * Whether the row of type [viewType] at [adapterPos] gets a divider under it.
         */
        fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean
    }

    private val density = context?.resources?.displayMetrics?.density ?: 1f

    /**
     * 16 dp converted to pixels and truncated: at density 2.625 it is 42 px, and at 0.75 it is 12
     * px.
     */
    private val padding = (PADDING_DP * density).toInt()

    /**
     * The density truncated, with a floor of 1 px: 2.625 gives 2, and 0.75 gives 1 rather than 0.
     */
    private val thickness = maxOf(1, density.toInt())

    private val paint = Paint().apply {
        // Without a context, DEFAULT_COLOR is used and the density counts as 1.
        color = context?.let { ContextCompat.getColor(it, R.color.kds_divider) } ?: DEFAULT_COLOR
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (showsDecoration(view, parent)) {
            outRect.bottom = thickness
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (showsDecoration(child, parent)) {
                val top = child.bottom.toFloat()
                // With a width of 1080, no list padding and a 42 px inset, the line runs from x 42
                // to x 1038, starting at the row's bottom and going down by thickness.
                canvas.drawRect(
                    (parent.paddingLeft + padding).toFloat(),
                    top,
                    (parent.width - parent.paddingRight - padding).toFloat(),
                    top + thickness,
                    paint
                )
            }
        }
    }

    private fun showsDecoration(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A row being removed has no adapter position, so it gets neither a gap nor a line.
        if (position == RecyclerView.NO_POSITION) return false
        val viewType = parent.adapter?.getItemViewType(position) ?: return false
        return decorationAdapter.shouldShowDecoration(viewType, position)
    }

    private companion object {
        const val PADDING_DP = 16f
        const val DEFAULT_COLOR = 0xFFD0D4DA.toInt()
    }
}
