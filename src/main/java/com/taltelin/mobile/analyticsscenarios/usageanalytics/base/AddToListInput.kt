/*
 * Holds the facts about a product added to a list as an immutable value, which
 * ProductValueBuilder.AddToListProduct carries as its product field.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The reported facts about a product added to a list.
 */
sealed class AddToListInput {

    /**
     * Availability types report a retail price or false through value, while the promo and
     * fulfillment facts are plain Booleans.
     */
    data class Product(
        val categoryIds: List<String>,
        val categoryNames: List<String>,
        val delivery: DeliveryEligibility,
        val hasAlternativeRecipe: Boolean,
        val isDefaultFulfillment: Boolean,
        val isKpmeProduct: ProductKPM,
        val isMegaEventEvent: ProductMegaEvent,
        val keywordRank: Int,
        val quantity: Int,
        val isBossAvailable: PickupEligibility,
        val price: Double,
        val shipAvailability: ShipEligibility,
        val upcs: String,
        val isCurrentlyOnPromo: Boolean
    ) : AddToListInput()
}
