package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same space, read from a dimension resource, around every item of a list.
 */
class ItemOffsetDecoration(context: Context, @DimenRes offsetId: Int) : RecyclerView.ItemDecoration() {

    private val offset = context.resources.getDimensionPixelSize(offsetId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(offset, offset, offset, offset)
    }
}
