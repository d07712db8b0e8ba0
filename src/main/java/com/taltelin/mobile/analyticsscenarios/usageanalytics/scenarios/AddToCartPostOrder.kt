package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether an item was added to the cart after an order was placed, to the order [IsFromPostOrder.orderID]. */
sealed class AddToCartPostOrder {
    object IsNotFromPostOrder : AddToCartPostOrder()
    data class IsFromPostOrder(val orderID: String) : AddToCartPostOrder()
}
