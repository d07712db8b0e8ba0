package com.taltelin.mobile.mypurchases.receiptimage.view

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.PrintableViewCollection
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImageFormattedLine
import com.taltelin.mobile.ui.extensions.inflate
import com.taltelin.mobile.ui.extensions.setText

/**
 * Each feed (line) on a receipt is its own viewholder.
 */
class ReceiptImageFormattedLineViewHolder(view: View) : RecyclerView.ViewHolder(view),
    PrintableViewCollection {
    companion object {
        private const val FONT_SIZE = 12
        private const val DEFAULT_LINE_SCALE = 1.0f

        fun createViewHolder(parent: ViewGroup): ReceiptImageFormattedLineViewHolder {
            return ReceiptImageFormattedLineViewHolder(
                parent.inflate(
                    R.layout.receipt_image_item_view
                )
            )
        }
    }

    /**
     * Bind the data to the view
     *
     * @param line Data to set.
     * @param isLastLine whether an extra line feed is appended after the line.
     */
    fun bind(line: ReceiptImageFormattedLine, isLastLine: Boolean = false) {
        var feedLines = if (isLastLine) "\n" else ""
        val feedCount = line.feeds
        // Feeds of 0 or 1 add nothing; feeds = 3 runs the loop for 2..3 and adds two newlines, so
        // a last line with 3 feeds ends in three.
        if (feedCount >= 2) { // Only account for > 1 -- don't ever display only 1 line
            for (i in 2..feedCount) {
                feedLines += "\n"
            }
        }

        itemView.findViewById<TextView>(R.id.my_purchases_receipt_image_item_text).apply {
            setText(
                R.string.common_string_space_string_template,
                line.textLine.text,
                feedLines
            )
            setTypeface(
                Typeface.MONOSPACE,
                if (line.textLine.bold) Typeface.BOLD else Typeface.NORMAL
            )
            // Only the exact, case-sensitive value "center" centers the line; anything else,
            // including null, aligns to the start.
            gravity = if (line.align == "center") {
                Gravity.CENTER
            } else Gravity.START
            // A heightScale of 2 gives 24sp; with no scale the size stays 12sp.
            textSize =
                (line.textLine.heightScale?.toFloat() ?: DEFAULT_LINE_SCALE) * FONT_SIZE
            context.apply { setTextColor(resolveColorAttribute(R.attr.inkDefault)) }
        }
    }

    /**
     * Returns a list of viewholder views to be converted to PDF.
     */
    override val textViews: List<TextView> get() {
        // The PDF conversion reads this single TextView, so it must be the same view that bind
        // fills.
        return listOf(itemView.findViewById(R.id.my_purchases_receipt_image_item_text))
    }

}
