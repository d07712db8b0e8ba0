/*
 * Fills the summary header on the past purchase details screen. setFulfillmentSummary writes the
 * address, the total label, the delivery callout, and the purchase type text and icon. The other
 * setters each update one part. The address field and the progress bar are shared: for delivery or
 * ship summaries setFulfillmentSummary shows the address and hides the bar, and for other
 * summaries that waits until setStore runs. setStore also replaces the address text with the
 * store's vanity name, so the call order decides which address stays on screen.
 */
package com.taltelin.mobile.mypurchases.details.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.isLessThan1DayAgo
import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.ui.extensions.setPrice
import com.taltelin.mobile.ui.extensions.setQuantityText
import com.taltelin.mobile.ui.extensions.setTextOrGone
import com.taltelin.mobile.mypurchases.R as MyPurchasesR

/**
 * This view displays a summary of a purchase on the past purchases details screen.
 */
class FulfillmentSummaryPastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BaseFulfillmentSummaryView {

    init {
        View.inflate(context, R.layout.fulfillment_summary_past, this)
    }

    override fun setFulfillmentSummary(summary: FulfillmentSummary) {
        findViewById<TextView>(R.id.past_purchase_store_address).text = summary.address

        // isCompleted is checked first, so a completed ship order shows total_paid. A ship order
        // that is not completed shows total, and every other case shows est_total.
        val actionTextResource = when {
            summary.isCompleted -> MyPurchasesR.string.total_paid
            summary.isShip -> MyPurchasesR.string.total
            else -> MyPurchasesR.string.est_total
        }

        findViewById<TextView>(R.id.past_purchase_total_action).setText(actionTextResource)

        if (summary.isDelivery || summary.isShip) {
            findViewById<TextView>(R.id.past_purchase_store_address).visible()
            findViewById<ProgressBar>(R.id.past_purchase_progress_bar).gone()
        }

        // The callout shows only for a pending delivery whose date is less than a day ago. A
        // pending summary that is not a delivery, or a delivery older than a day, hides it.
        showOrHideDeliveryCallout(
            summary.isDelivery && summary.isPending && summary.date.isLessThan1DayAgo()
        )

        findViewById<TextView>(R.id.past_purchase_order_type)
            .setText(summary.purchaseType.displayTextRes)

        findViewById<ImageView>(R.id.past_purchase_order_type_icon)
            .setImageResource(summary.getPastIconRes())
    }

    /**
     * The icon and the text share one flag, so they are always shown or hidden together.
     */
    private fun showOrHideDeliveryCallout(isVisible: Boolean) {
        findViewById<ImageView>(R.id.past_purchase_delivery_callout_icon).visibility =
            if (isVisible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.past_purchase_delivery_callout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setTotal(total: Double) {
        findViewById<TextView>(R.id.past_purchase_total).setPrice(total)
    }

    override fun setItemsCount(count: Int) {
        // count is passed twice, once as the quantity that picks the plural form and once as the
        // format argument.
        findViewById<TextView>(R.id.past_purchase_items_count)
            .setQuantityText(MyPurchasesR.plurals.fulfillment_past_item_count, count, count)
    }

    override fun onStoreAddressClick(onClick: () -> Unit) {
        // When a click handler is attached, the address is recolored with the theme's inkAction
        // color, resolved from the context at call time.
        val inkActionColor = context.resolveColorAttribute(MyPurchasesR.attr.inkAction)
        findViewById<TextView>(R.id.past_purchase_store_address).setOnClickListener {
            onClick()
        }
        findViewById<TextView>(R.id.past_purchase_store_address).setTextColor(inkActionColor)
    }

    override fun setStore(store: TaltelinStore) {
        // This replaces any address text written by setFulfillmentSummary. It always shows the
        // address and hides the progress bar, which otherwise stays up for summaries that are
        // neither delivery nor ship.
        findViewById<TextView>(R.id.past_purchase_store_address).text = store.vanityName
        findViewById<TextView>(R.id.past_purchase_store_address).visible()
        findViewById<ProgressBar>(R.id.past_purchase_progress_bar).gone()
    }

    fun setDeliverAction(deliverAction: Int) {
        // deliverAction is a string resource id passed to setTextOrGone.
        findViewById<TextView>(R.id.past_purchase_delivery_action)
            .setTextOrGone(deliverAction)
    }
}
