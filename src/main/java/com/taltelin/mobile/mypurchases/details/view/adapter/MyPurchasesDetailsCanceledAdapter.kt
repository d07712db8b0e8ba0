/*
 * Drives the details list for a canceled order using the base adapter's row layout: row 0 is the
 * fulfillment summary, the order's items follow, and the cost summary comes last at items.size +
 * 1. Every other row is typed as a basket review row. Those rows are built as read-only holders
 * whose listeners all point at the view model, so taps on them go there and not to the adapter.
 */
package com.taltelin.mobile.mypurchases.details.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.adjustForHeader
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder
import com.taltelin.mobile.ui.extensions.openAlertDialog

/**
 * This will handle all the view holders needed for canceled orders
 */
open class MyPurchasesDetailsCanceledAdapter(
    details: PurchaseDetails,
    taltelinContext: TaltelinContext,
    private val context: Context,
    private val viewModel: MyPurchasesDetailsViewModel
) : MyPurchasesDetailsBaseAdapter(details, taltelinContext) {

    /**
     * Runs the base binding first, which fills the summary and reapplies any store set earlier,
     * then adds the canceled-order details on top.
     */
    override fun bindFulfillmentSummary(holder: MyPurchasesDetailsFulfillmentSummary) {
        super.bindFulfillmentSummary(holder)
        holder.bindCanceledOrder(details)

        if (details.isPickup) {
            // The address is made tappable only for pickup orders; the view model is called only
            // from the OK choice, and no handler is passed for cancel.
            holder.setOnAddressClick {
                context.openAlertDialog(
                        com.taltelin.mobile.mypurchases.R.string.route_directions,
                        com.taltelin.mobile.mypurchases.R.string.launch_maps_warning,
                        com.taltelin.mobile.R.string.common_ok,
                        { _, _ -> viewModel.handleAddressClick() },
                        com.taltelin.mobile.R.string.common_cancel)
            }
        }

        // The flag says whether substitutions are allowed for every item; taps on the substitution
        // info go to the view model.
        holder.setUpSubstitutions(details.substitutionAllowedForAllItems) {
            viewModel.handleSubsInfoClick()
        }
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            com.taltelin.mobile.R.layout.cart_review_row -> {
                BasketReviewViewHolder.Builder(kontext, parent)
                        .fromCanceledOrderFlow()
                        .withQuantityText()
                        .withReadOnlyPreferences()
                        .withItemPressListener(viewModel)
                        .withTotalCartQuantityListener(viewModel)
                        .withViewOptionsListener(viewModel)
                        .withItemActionListener(viewModel)
                        .withSubcomLimitListener(viewModel)
                        .withFulfillmentAvailabilityMessage(false)
                        .excludePromotionalBanner()
                        .create()
            }
            else -> super.onCreateContentViewHolder(parent, viewType)
        }
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BasketReviewViewHolder -> {
                // Row 0 is the fulfillment summary, so the row position is adjusted before it
                // indexes the items; with 3 items, rows 1 to 3 take this path.
                val item = details.items[position.adjustForHeader()]
                holder.bind(item, details.orderSummary)
                // Seller information is shown only when the item has marketplace data with a
                // seller name.
                item.marketplace?.sellerName?.let(holder::showSellerInformation)
            }
            else -> super.onBindContentViewHolder(holder, position)
        }
    }

    override fun getContentViewType(position: Int): Int {
        return com.taltelin.mobile.R.layout.cart_review_row
    }
}
