package com.taltelin.mobile.mypurchases.details.model

import com.taltelin.mobile.productcatalog.domain.ProductAnalytic

/**
 * What opening an order item's product page needs: the item's upc, its position in the order, its
 * analytic and the order's id.
 */
data class MyPurchasesPDPNavData(
    val upc: String,
    val position: Int,
    val analytic: ProductAnalytic,
    val orderID: String
)
