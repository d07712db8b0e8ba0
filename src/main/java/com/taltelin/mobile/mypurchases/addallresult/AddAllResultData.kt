package com.taltelin.mobile.mypurchases.addallresult

import com.taltelin.mobile.commons.viewmodel.ProductViewModel

/**
 * The outcome of adding all of an order's items to the cart: how many were added, how many were
 * left over, and the items that could not be added.
 */
data class AddAllResultData(
    val totalAdded: Int,
    val totalLeftover: Int,
    val unavailableItems: List<ProductViewModel>
)
