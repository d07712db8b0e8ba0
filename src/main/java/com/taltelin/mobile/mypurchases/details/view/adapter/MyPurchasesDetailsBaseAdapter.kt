package com.taltelin.mobile.mypurchases.details.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.utility.getCostSummary
import com.taltelin.mobile.mypurchases.common.utility.getFulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFulfillmentSummary
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesOrderSummaryViewHolder
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * This class generates common view holders for all flavors of
 * my purchases details screens and the children will only need to
 * implement getContentViewType
 *
 */
abstract class MyPurchasesDetailsBaseAdapter(
    protected val details: PurchaseDetails,
    protected val kontext: TaltelinContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types are layout resource ids, so a subclass must not use the fulfillment or cost
     * summary layouts for content rows, or those rows would be routed to the summary holders.
     */
    companion object {
        // Ensures fulfillment summary is on top
        private const val FULFILLMENT_SUMMARY = 0
    }

    /**
     * This is cached so setStore can update a store on a row that is already showing. It stays
     * null until position 0 has been created.
     */
    protected var fulfillmentSummaryViewHolder: MyPurchasesDetailsFulfillmentSummary? = null
    /**
     * This is kept so a later rebind of the fulfillment row reapplies a store that was set before
     * the holder existed.
     */
    private var store: TaltelinStore? = null

    // There are two other view types that will be unknown to this separate concrete class
    protected var additionalViewHolderCount = 2

    // Since list content will be dynamic, this is the position of the cost summary view holder,
    // after the fulfillment summary and the items. CostSummaryPosition will never
    // be less than 1
    protected var costSummaryPosition = details.items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.my_purchases_cost_summary -> MyPurchasesOrderSummaryViewHolder.createViewHolder(parent)
            R.layout.my_purchases_details_fulfillment_summary -> {
                MyPurchasesDetailsFulfillmentSummary.createViewHolder(parent)
                    .also { fulfillmentSummaryViewHolder = it }
            }
            else -> onCreateContentViewHolder(parent, viewType)
        }
    }

    /**
     * Method to be used by implementers for handling specific view holder types
     * for the content of my purchases details
     */
    open fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ErrorCardViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyPurchasesDetailsFulfillmentSummary -> bindFulfillmentSummary(holder)
            is MyPurchasesOrderSummaryViewHolder -> bindCostSummary(holder)
            else -> onBindContentViewHolder(holder, position)
        }
    }

    /**
     * This returns null when no store has been set yet. Otherwise setStore stores the value again
     * and pushes it to the cached holder.
     */
    protected open fun bindFulfillmentSummary(holder: MyPurchasesDetailsFulfillmentSummary): Unit? {
        holder.bindOrder(details.getFulfillmentSummary())
        return store?.let { setStore(it) }
    }

    protected open fun bindCostSummary(holder: MyPurchasesOrderSummaryViewHolder) {
        details.orderSummary
        holder.bindOrderSummary(details.getCostSummary())
    }

    /**
     * Method to be used by implementers for handling specific binding types
     * for the content of my purchases details
     * @param holder Holder passed from onBindViewHolder
     * @param position current row position
     */
    protected open fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * For example, 3 items + 2 gives 5 rows: 0 is the fulfillment summary, 1 to 3 are items and 4
     * is the cost summary.
     */
    override fun getItemCount() = details.items.size + additionalViewHolderCount

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            FULFILLMENT_SUMMARY -> R.layout.my_purchases_details_fulfillment_summary
            // costSummaryPosition is fixed at construction from items.size. The item list must
            // keep that size for these positions to line up.
            costSummaryPosition -> R.layout.my_purchases_cost_summary
            else -> getContentViewType(position)
        }
    }

    fun setStore(store: TaltelinStore) {
        this.store = store
        fulfillmentSummaryViewHolder?.setStore(store)
    }

    /**
     * Method to be used by implementers to define each view type
     * for the content of my purchases details
     * @param position current row position
     */
    protected open fun getContentViewType(position: Int): Int {
        return R.layout.my_purchases_error_card
    }
}
