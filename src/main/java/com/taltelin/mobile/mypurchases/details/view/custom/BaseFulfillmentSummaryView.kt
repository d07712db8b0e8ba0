package com.taltelin.mobile.mypurchases.details.view.custom

import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * Interface used to display the fulfillment summary header of a purchase in the
 * purchases details screen.
 */
interface BaseFulfillmentSummaryView {
    fun setFulfillmentSummary(summary: FulfillmentSummary)
    fun setTotal(total: Double)
    fun setItemsCount(count: Int)
    /**
     * Registers the handler that runs when the store address is tapped.
     */
    fun onStoreAddressClick(onClick: () -> Unit)
    fun setStore(store: TaltelinStore)
}
