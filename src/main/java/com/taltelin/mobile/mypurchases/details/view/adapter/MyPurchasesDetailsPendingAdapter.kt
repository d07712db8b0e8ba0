package com.taltelin.mobile.mypurchases.details.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.adjustForHeader
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewViewHolder
import com.taltelin.mobile.ui.extensions.setNegativeButton
import com.taltelin.mobile.mypurchases.R as PurchasesR

/**
 * Adapter to display details of a pending order
 *
 * @param details [PurchaseDetails] A collection of data for the details of a purchase
 * @property viewModel Used to handle user interactions with the adapter's items
 */
open class MyPurchasesDetailsPendingAdapter(
    details: PurchaseDetails,
    taltelinContext: TaltelinContext,
    private val context: Context,
    protected val viewModel: MyPurchasesDetailsViewModel
) : MyPurchasesDetailsBaseAdapter(details, taltelinContext) {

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
            R.layout.cart_review_row -> {
                // Builds a read-only row: quantity text shown; availability messages, the SubCom
                // button and the promotional banner left out.
                with(BasketReviewViewHolder.Builder(kontext, parent)) {
                    withQuantityText()
                    withReadOnlyPreferences()
                    withFulfillmentAvailabilityMessage(false)
                    withFulfillmentUnAvailabilityMessage(false)
                    excludeSubComButton()
                    excludePromotionalBanner()
                    create()
                }
            }
            else -> super.onCreateContentViewHolder(parent, viewType)
        }
    }

    override fun bindFulfillmentSummary(holder: MyPurchasesDetailsFulfillmentSummary) {
        super.bindFulfillmentSummary(holder)

        // The address click is set only for pickup orders. The maps action runs only after OK;
        // cancelling or dismissing the dialog does nothing.
        if (details.purchaseType.isPickup()) {
            holder.setOnAddressClick {
                AlertDialog.Builder(context)
                    .setTitle(PurchasesR.string.route_directions)
                    .setMessage(PurchasesR.string.launch_maps_warning)
                    .setPositiveButton(R.string.common_ok) { _, _ ->
                        viewModel.handleAddressClick()
                    }
                    .setNegativeButton(R.string.common_cancel)
                    .setCancelable(true)
                    .show()
            }
        }

        // One flag covers every item, so the summary shows a single substitution setting for the
        // whole order.
        holder.setUpSubstitutions(details.substitutionAllowedForAllItems) {
            viewModel.handleSubsInfoClick()
        }

        holder.bindPendingOrder(details.purchaseType) {
            viewModel.handleCalendarClick()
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
        when (holder) {
            is BasketReviewViewHolder -> {
                // Rows come from details.items, not itemsByPackage.
                holder.bind(
                    details.items[position.adjustForHeader()],
                    details.orderSummary
                )
            }
            else -> super.onBindContentViewHolder(holder, position)
        }
    }

    /**
     * Returns the view type of the item at position for the purposes of view recycling.
     *
     * @param position The position of the item within the adapter's data set whose view type
     * is queried
     * @return Integer value identifying the type of the view needed to represent the item at
     * position
     */
    override fun getContentViewType(position: Int): Int {
        // Every position that reaches this method gets a cart review row, whatever its index.
        // onBindContentViewHolder then binds it as an item from details.items.
        return R.layout.cart_review_row
    }
}
