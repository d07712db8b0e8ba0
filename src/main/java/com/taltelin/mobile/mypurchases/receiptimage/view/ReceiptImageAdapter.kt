/*
 * Binds each receipt line to a row made by ReceiptImageFormattedLineViewHolder and keeps no state
 * but the list it was given.
 */
package com.taltelin.mobile.mypurchases.receiptimage.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImageFormattedLine

/**
 * Shows a receipt's lines, one row each; the last line gets an extra feed.
 */
class ReceiptImageAdapter(
    private val lines: List<ReceiptImageFormattedLine>
) : RecyclerView.Adapter<ReceiptImageFormattedLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptImageFormattedLineViewHolder =
        ReceiptImageFormattedLineViewHolder.createViewHolder(parent)

    override fun onBindViewHolder(holder: ReceiptImageFormattedLineViewHolder, position: Int) {
        // Only the row at lines.lastIndex gets true; onBindViewHolder is not called for an empty
        // list.
        holder.bind(lines[position], position == lines.lastIndex)
    }

    override fun getItemCount(): Int = lines.size
}
