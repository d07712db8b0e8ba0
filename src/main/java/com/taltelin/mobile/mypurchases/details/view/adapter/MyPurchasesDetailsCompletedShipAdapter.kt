package com.taltelin.mobile.mypurchases.details.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.KdsTagData
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.model.ShipmentPackage
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsShipmentHeaderViewHolder
import com.taltelin.mobile.mypurchases.details.view.adjustForHeader
import com.taltelin.mobile.vendorinbox.model.Conversation
import com.taltelin.mobile.mypurchases.R as PurchasesR

/**
 * Adapter to display details of completed ship orders
 *
 * @param details [PurchaseDetails] A collection of data for the details of a purchase
 * @param viewModel Used to handle user interactions with the adapter's items
 */
class MyPurchasesDetailsCompletedShipAdapter(
    details: PurchaseDetails,
    taltelinContext: TaltelinContext,
    userModalityManager: UserModalityManager,
    viewModel: MyPurchasesDetailsViewModel
) : MyPurchasesDetailsCompletedAdapter(details, taltelinContext, userModalityManager, viewModel) {

    /**
     * Keeps the vendor messages from being applied to the summary holder more than once, whichever
     * of bindFulfillmentSummary or setVendorMessages runs first.
     */
    private var haveSetVendorMessages: Boolean = false
    private var vendorConversations: List<Conversation> = listOf()

    init {
        // Summary rows follow the package rows; with 3 entries in itemsByPackage the cost summary
        // is at 4 and the refund summary at 5.
        costSummaryPosition = details.itemsByPackage.size + 1
        refundSummaryPosition = details.itemsByPackage.size + 2
    }

    override fun bindFulfillmentSummary(holder: MyPurchasesDetailsFulfillmentSummary) {
        super.bindFulfillmentSummary(holder)
        // Covers messages that arrived before the summary holder existed; without this they would
        // never be shown.
        if (vendorConversations.isNotEmpty() && !haveSetVendorMessages) {
            fulfillmentSummaryViewHolder?.setVendorMessages(
                conversations = vendorConversations,
                navToVendorInbox = viewModel::handleVendorMessageClicked
            )
            haveSetVendorMessages = true
        }
    }

    /**
     * Creates a new ViewHolder.
     *
     * This object defers most work to its parent class in all but a few cases.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     */
    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.my_purchases_details_shipment_header ->
                MyPurchasesDetailsShipmentHeaderViewHolder.createViewHolder(parent)
            else -> super.onCreateContentViewHolder(parent, viewType)
        }
    }

    /**
     * Binds data to the ViewHolder at [position].
     *
     * This object defers most work to its parent class in all but a few cases.
     *
     * @param holder The ViewHolder to bind data to
     * @param position The position associated with the ViewHolder
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is MyPurchasesDetailsShipmentHeaderViewHolder -> {
                val shipmentHeader = details.itemsByPackage[position.adjustForHeader()] as ShipmentPackage
                holder.bind(shipmentHeader, viewModel::handleShipmentClick)
            }
            is ProductViewHolder -> {
                //NOTE: Always ORDER ITEM
                val item = details.itemsByPackage[position.adjustForHeader()] as OrderItem
                // Overwrites upc with id on every bind, so the products map is always looked up by
                // the item's id.
                item.upc = item.id
                val product = details.products[item.upc]
                // With no matching product, the item keeps whatever fulfillment details and
                // options it already had.
                product?.let {
                    item.fulfillmentDetails = it.fulfillmentDetails
                    item.fulfillmentOptions = it.fulfillmentOptions
                }
                holder.bind(item, currentModalityType)

                // Seller information is shown only when both marketplace and sellerName are
                // present.
                item.marketplace?.sellerName?.let { holder.showSellerInformation(it) }

                // Show returned tag if any quantity was refunded
                if (item.quantityRefunded > 0) {
                    // The tag text includes the refunded quantity, so 2 refunded units show a
                    // count of 2.
                    holder.bindTags(
                        KdsTagData(
                            text = holder.itemView.context.getString(
                                PurchasesR.string.my_purchases_returned_tag_text,
                                item.quantityRefunded
                            ),
                            colorId = 2,
                            iconId = PurchasesR.drawable.kds_icons_returns
                        )
                    )
                }
            }
            else -> super.onBindContentViewHolder(holder, position)
        }
    }

    /**
     * The item count for the recycler view. For this adapter the count is the size of
     * items in the purchase details, plus any view holders in the additional view holder
     * count (cost summary, refund summary, etc.).
     *
     * Note that this value could change if the purchase details are not yet populated.
     *
     * @return The item count for the recycler view
     */
    override fun getItemCount() = details.itemsByPackage.size + additionalViewHolderCount

    /**
     * Returns the view type of the item at position for the purposes of view recycling.
     *
     * @param position The position of the item within the adapter's data set whose view type
     * is queried
     * @return Integer value identifying the type of the view needed to represent the item at
     * position
     */
    override fun getContentViewType(position: Int): Int {
        return when (position) {
            // Any other position is indexed into itemsByPackage after adjustForHeader, so it must
            // map to a valid index there.
            refundSummaryPosition -> {
                R.layout.my_purchases_refund_summary
            }
            else -> {
                // Only ShipmentPackage entries become headers; everything else is bound as an
                // OrderItem, so any other type would fail the cast in onBindContentViewHolder.
                when (details.itemsByPackage[position.adjustForHeader()]) {
                    is ShipmentPackage -> {
                        R.layout.my_purchases_details_shipment_header
                    }
                    else -> {
                        R.layout.my_purchases_completed_item
                    }
                }
            }
        }
    }

    /**
     * The list is stored even when no summary holder exists yet, so bindFulfillmentSummary can
     * apply it later. After the first apply, later calls only replace the stored list and do not
     * update the view.
     */
    fun setVendorMessages(messages: List<Conversation>) {
        vendorConversations = messages
        if (fulfillmentSummaryViewHolder != null && !haveSetVendorMessages) {
            fulfillmentSummaryViewHolder?.setVendorMessages(
                conversations = vendorConversations,
                navToVendorInbox = viewModel::handleVendorMessageClicked
            )
            haveSetVendorMessages = true
        }
    }
}
