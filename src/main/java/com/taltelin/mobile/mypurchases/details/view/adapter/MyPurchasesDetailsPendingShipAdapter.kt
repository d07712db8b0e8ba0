/*
 * Renders the rows of a pending ship purchase. details.itemsByPackage is one flat list that mixes
 * ShipmentPackage entries with OrderItem entries, shown as shipment header rows and basket review
 * rows. getContentViewType and onBindContentViewHolder read the same element through
 * adjustForHeader, so the view type chosen for a position has to match the cast used when binding
 * it. View types this class does not handle go to the parent adapter.
 */
package com.taltelin.mobile.mypurchases.details.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.model.ShipmentPackage
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsShipmentHeaderViewHolder
import com.taltelin.mobile.mypurchases.details.view.adjustForHeader
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder

class MyPurchasesDetailsPendingShipAdapter(
    details: PurchaseDetails,
    taltelinContext: TaltelinContext,
    context: Context,
    viewModel: MyPurchasesDetailsViewModel
) : MyPurchasesDetailsPendingAdapter(details, taltelinContext, context, viewModel) {

    init {
        // The cost summary comes one position after the list entries, so three entries in
        // itemsByPackage put it at position 4.
        val costSummaryPosition = details.itemsByPackage.size + 1
        this.costSummaryPosition = costSummaryPosition
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.my_purchases_details_shipment_header ->
                MyPurchasesDetailsShipmentHeaderViewHolder.createViewHolder(parent)
            else -> super.onCreateContentViewHolder(parent, viewType)
        }
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is MyPurchasesDetailsShipmentHeaderViewHolder -> {
                // This cast holds only because getContentViewType returns the header layout just
                // for ShipmentPackage entries at this same index. A click goes to
                // viewModel.handleShipmentClick with whatever bind passes back.
                val shipmentDetails = details.itemsByPackage[position.adjustForHeader()] as ShipmentPackage
                holder.bind(shipmentDetails) {
                    viewModel.handleShipmentClick(it)
                }
            }
            holder is BasketReviewViewHolder -> {
                val orderItem = details.itemsByPackage[position.adjustForHeader()] as OrderItem
                holder.bind(orderItem, details.orderSummary)
                // Seller details appear only when the item has a marketplace with a non-null
                // seller name. Otherwise the row stays as bind left it.
                orderItem.marketplace?.sellerName?.let { sellerName ->
                    holder.showSellerInformation(sellerName)
                }
            }
            else -> {
                super.onBindContentViewHolder(holder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        // The row total is the list entries plus additionalViewHolderCount from the parent
        // adapter.
        return details.itemsByPackage.size + additionalViewHolderCount
    }

    override fun getContentViewType(position: Int): Int {
        // Any entry that is not a ShipmentPackage gets the cart review layout, and
        // onBindContentViewHolder later casts it to OrderItem.
        return when (details.itemsByPackage[position.adjustForHeader()]) {
            is ShipmentPackage -> R.layout.my_purchases_details_shipment_header
            else -> R.layout.cart_review_row
        }
    }
}
