package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether an item was added to a list from a placed order. */
sealed class AddToListPostOrder {
    object IsNotFromPostOrder : AddToListPostOrder()
    data class IsFromProstOrder(val orderID: String) : AddToListPostOrder()
}
