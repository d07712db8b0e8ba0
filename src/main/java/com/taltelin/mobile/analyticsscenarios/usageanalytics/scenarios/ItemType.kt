package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder

/** What kind of items a scenario is about; [value] is the reported kind. */
sealed class ItemType(val value: String) {
    object Leftovers : ItemType("leftovers")
    data class CartItem(val products: List<ProductValueBuilder.RemoveItProduct>) : ItemType("product")
    data class EmptyProduct(val identifiers: List<String>) : ItemType("product")
}
