package com.taltelin.mobile.returns.view

import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.SellerResponseViewModel

/**
 * The step of the returns flow the screen shows.
 */
sealed class ReturnsState {
    /** Picking the items to return. */
    object Select : ReturnsState()

    /** Quantity, reason and note of one [item]. */
    data class Details(val item: ReturnableItem) : ReturnsState()

    /** The chosen items before they are sent. */
    object Review : ReturnsState()

    /** The service's answer, one entry a seller. */
    data class Result(val sellers: List<SellerResponseViewModel>) : ReturnsState()

    /** Leaving the flow for the purchase details. */
    object PurchaseDetails : ReturnsState()
}
