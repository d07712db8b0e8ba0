/*
 * Shows an order's status badge and its date in a compound view that inflates its own layout when
 * constructed. setStatus picks a background and text color for the status value, sets the label's
 * content description to a completed-on or placed-on phrase, and writes the status display text.
 * setTransactionDate fills only the date field. The two setters touch separate views, so they can
 * be called in either order.
 */
package com.taltelin.mobile.mypurchases.details.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.design.extensions.gone
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.formatLong
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.ui.extensions.inflate
import org.threeten.bp.LocalDate
import com.taltelin.mobile.mypurchases.R as MyPurchasesR

/**
 * A [RelativeLayout] that shows an order's status and date using `R.layout.fulfillment_status_date_view`
 */
class FulfillmentStatusDateView : RelativeLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Inflating in the constructor means every findViewById lookup in the setters below has
        // the layout's views to find.
        this.inflate(R.layout.fulfillment_status_date_view, true)
    }

    /**
     * Sets the status text and sets the correct prefix to the label
     */
    fun setStatus(status: OrderStatus) {
        // Coloring runs before the text is written. For a status other than IN_PROGRESS, CANCELED
        // or COMPLETE the value view is hidden, and the text is still written into it afterward.
        updateColor(status)
        findViewById<TextView>(R.id.fulfillment_status_label)
            .contentDescription = if (status == OrderStatus.COMPLETE) {
            context.getString(
                MyPurchasesR.string.purchase_history_order_completed_on
            )
        } else {
            context.getString(
                MyPurchasesR.string.purchase_history_order_placed_on
            )
        }

        findViewById<TextView>(R.id.fulfillment_status_value).text = status.displayText
    }

    /**
     * Sets the date text on the view
     */
    fun setTransactionDate(date: LocalDate) {
        // formatLong is the project's long-format extension for the threeten LocalDate.
        findViewById<TextView>(R.id.fulfillment_status_date)
            .text = date.formatLong()
    }

    /**
     * IN_PROGRESS gets the plain rounded background with dark text. CANCELED gets red and COMPLETE
     * gets green, both with white text. No branch sets the value view visible, so once the else
     * branch hides it, later calls leave it hidden.
     */
    private fun updateColor(status: OrderStatus) {
        when (status) {
            OrderStatus.IN_PROGRESS -> {
                findViewById<TextView>(R.id.fulfillment_status_value).background =
                    context.getDrawable(R.drawable.rounded_corner)
                findViewById<TextView>(R.id.fulfillment_status_value)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            MyPurchasesR.color.kds_ink_color_default_900
                        )
                    )
            }

            OrderStatus.CANCELED -> {
                findViewById<TextView>(R.id.fulfillment_status_value).background =
                    context.getDrawable(R.drawable.rounded_corner_red)
                findViewById<TextView>(R.id.fulfillment_status_value)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            MyPurchasesR.color.kds_ink_color_white
                        )
                    )
            }

            OrderStatus.COMPLETE -> {
                findViewById<TextView>(R.id.fulfillment_status_value).background =
                    context.getDrawable(R.drawable.rounded_corner_green)
                findViewById<TextView>(R.id.fulfillment_status_value)
                    .setTextColor(
                        ContextCompat.getColor(
                            context,
                            MyPurchasesR.color.kds_ink_color_white
                        )
                    )
            }

            else -> {
                findViewById<TextView>(R.id.fulfillment_status_value)
                    .gone()
            }
        }
    }
}
