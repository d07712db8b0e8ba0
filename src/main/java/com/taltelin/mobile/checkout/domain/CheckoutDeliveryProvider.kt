/*
 * Pairs each delivery provider with its fulfillment and purchase type strings, and finds entries
 * by provider name or purchase type, ignoring case.
 */
package com.taltelin.mobile.checkout.domain

/**
 * A description of the delivery provider associated with this
 * Delivery purchase.
 */
enum class CheckoutDeliveryProvider(
    val deliveryProvider: String,
    val fulfillmentType: String,
    val purchaseType: String
){
    HomeDelivery(deliveryProvider = "HomeDelivery", fulfillmentType = "HomeDelivery", purchaseType = "Delivery"),
    /**
     * Shares the fulfillment type HomeDelivery with the entry above, so only provider or purchase
     * type tells them apart.
     */
    InstacartDelivery(deliveryProvider = "InstacartDelivery", fulfillmentType = "HomeDelivery", purchaseType = "Instacart");

    override fun toString() = deliveryProvider

    fun equalsString(deliveryProvider: String) = this.deliveryProvider.equals(deliveryProvider, ignoreCase = true)

    companion object {
        // For example, "instacartdelivery" gives InstacartDelivery, but the purchase type
        // "Instacart" throws IllegalArgumentException.
        @JvmStatic
        fun byName(deliveryProvider: String) = values().find { it.equalsString(deliveryProvider) } ?: throw IllegalArgumentException("$deliveryProvider is not a supported type of Delivery Provider")

        // Returns null rather than throwing; "delivery" gives HomeDelivery.
        @JvmStatic
        fun byPurchaseType(purchaseType: String) = values().find { it.purchaseType.equals(purchaseType, ignoreCase = true) }
    }
}
