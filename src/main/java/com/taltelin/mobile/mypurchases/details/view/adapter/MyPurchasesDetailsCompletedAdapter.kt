/*
 * Drives the details list for a completed order, showing past-purchase product rows and, when
 * money was refunded, an extra refund summary row after the cost summary. The base adapter fixes
 * row 0 as the fulfillment summary and items.size + 1 as the cost summary. This class raises the
 * row count and maps the extra position to its own layout. Product rows take their fulfillment
 * data from the details' product map when they are bound, and the view model serves as every
 * listener.
 */
package com.taltelin.mobile.mypurchases.details.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.utility.getRefundSummary
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesRefundSummaryViewHolder
import com.taltelin.mobile.mypurchases.details.view.adjustForHeader

/**
 * This will accommodate all of the view holders required for the completed state of an order.
 */
open class MyPurchasesDetailsCompletedAdapter(
    details: PurchaseDetails,
    taltelinContext: TaltelinContext,
    userModalityManager: UserModalityManager,
    protected val viewModel: MyPurchasesDetailsViewModel
) : MyPurchasesDetailsBaseAdapter(details, taltelinContext) {
    /**
     * Read once at construction; when there is no active modality, the rows are bound as pickup.
     */
    protected val currentModalityType = userModalityManager.getActiveModality()?.modalityType
            ?: ModalityType.PICKUP
    /**
     * Sits directly after the cost summary; with 3 items this is row 5.
     */
    protected var refundSummaryPosition: Int = details.items.size + 2

    init {
        // A positive refund subtotal adds the refund row, so 3 items give 6 rows (0 summary, 1 to
        // 3 items, 4 cost, 5 refund). With 2, the count stops at the cost summary and
        // refundSummaryPosition is never requested.
        additionalViewHolderCount = if (details.refundSubtotalAmount > 0) 3 else 2
    }

    override fun bindFulfillmentSummary(holder: MyPurchasesDetailsFulfillmentSummary) {
        super.bindFulfillmentSummary(holder)
        holder.bindCompletedOrder(details)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.my_purchases_completed_item -> {
                ProductViewHolder.Builder(kontext, parent)
                        .apply {
                            withQuantityText()
                            withPriceLabel(parent.context.getString(com.taltelin.mobile.mypurchases.R.string.past_purchase_price_label))
                            withItemPressListener(viewModel)
                            withTotalCartQuantityListener(viewModel)
                            withViewOptionsListener(viewModel)
                            withItemActionListener(viewModel)
                            withSubcomLimitListener(viewModel)
                            withLayout(R.layout.my_purchases_completed_item)
                            withFulfillmentAvailabilityMessage(false)
                            excludePromotionalBanner()
                            // Ship orders skip the past-purchase flow setting; all other orders
                            // use it.
                            if (!details.isShip) {
                                fromPastPurchaseFlow()
                            }
                        }.create()
            }
            R.layout.my_purchases_refund_summary -> MyPurchasesRefundSummaryViewHolder.createViewHolder(parent)
            else -> super.onCreateContentViewHolder(parent, viewType)
        }
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyPurchasesRefundSummaryViewHolder -> holder.bind(details.getRefundSummary())
            is ProductViewHolder -> holder.bind(details.items[position.adjustForHeader()]
                    .also {
                        // Copies fulfillment data from the product with the same upc onto the item
                        // itself, so the change stays in details.items; with no matching product,
                        // both fields become null.
                        it.fulfillmentDetails = details.products[it.upc]?.fulfillmentDetails
                        it.fulfillmentOptions = details.products[it.upc]?.fulfillmentOptions
                    }, currentModalityType)
            else -> super.onBindContentViewHolder(holder, position)
        }
    }

    override fun getContentViewType(position: Int): Int {
        return when (position) {
            // Only positions the base does not claim reach here, so any row other than the refund
            // row is a product row.
            refundSummaryPosition -> R.layout.my_purchases_refund_summary
            else -> R.layout.my_purchases_completed_item
        }
    }
}
