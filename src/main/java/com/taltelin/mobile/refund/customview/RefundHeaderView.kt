/*
 * Header for the refund screens that inflates refund_header_view into itself at construction. Each
 * setter looks up one child TextView and fills it, so the setters can be called in any order after
 * construction.
 */
package com.taltelin.mobile.refund.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.extensions.setPrice

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class RefundHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.refund_header_view, this)
    }

    fun setTransactionDate(transactionDate: String?) {
        findViewById<TextView>(R.id.refund_date).apply {
            // Falls back to the raw value when it can't be parsed as a date
            text = try {
                // ISO dates in yyyy-MM-dd form parse and are written back in the same pattern. A
                // null value also ends in the catch, because parse rejects null.
                LocalDate.parse(transactionDate)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            } catch (e: Exception) {
                transactionDate
            }
        }
    }

    fun setShipAddress(address1: String, address2: String) {
        findViewById<TextView>(R.id.refund_ship_address).apply {
            text = context.getString(R.string.common_two_lines, address1, address2)
        }
    }

    fun setTotalValue(total: Double?) {
        findViewById<TextView>(R.id.refund_total).apply {
            // A missing total is shown as a price of zero.
            setPrice(total ?: 0.0)
        }
    }

    fun setTotalLabelText(itemsCount: Int?) {
        findViewById<TextView>(R.id.refund_items_count).apply {
            // Only a count of exactly 1 takes the singular template. A count of 0 or 3, or a null
            // count, goes to the plural one, with the value passed as is.
            text = if (itemsCount == 1) {
                context.getString(R.string.estimated_item_total_template, itemsCount)
            } else {
                context.getString(R.string.estimated_items_total_template, itemsCount)
            }
        }
    }
}
