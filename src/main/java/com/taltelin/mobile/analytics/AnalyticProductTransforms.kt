/*
 * Extension functions that turn an EnrichedProduct's fulfillment and monetization data into
 * analytics value types. Each eligibility function finds the first fulfillment detail of one
 * modality and, if there is one, wraps its sale price. The is...Available helpers only test which
 * variant came back. The other functions map ModalityType values onto analytics modality enums and
 * choose which monetization identifiers to report.
 */
package com.taltelin.mobile.analytics

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.DeliveryEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PickupEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductKPM
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductModalityPrice
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ShipEligibility
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.FulfillmentDetail
import com.taltelin.mobile.modality.ModalityType

fun FulfillmentDetail.analyticsSalePriceValue(): Double {
    // A promo price takes precedence over the regular price, and with neither set the result is
    // 0.0; for example, promo null and regular 4.99 gives 4.99.
    val price = promo?.price ?: regular?.price
    return price ?: 0.0
}

/**
 * Only the first DELIVERY entry counts. A null list or no match gives IsNotEligible, while a match
 * with no prices is still eligible at 0.0.
 */
fun EnrichedProduct.deliveryEligibility(): DeliveryEligibility =
    fulfillmentDetails
        ?.firstOrNull { it.type == ModalityType.DELIVERY }
        ?.let { DeliveryEligibility.IsEligible(it.analyticsSalePriceValue()) }
        ?: DeliveryEligibility.IsNotEligible

/**
 * Computes the eligibility again on every call and ignores the price carried by IsEligible.
 */
fun <T : EnrichedProduct> T.isDeliveryAvailable(): Boolean =
    deliveryEligibility() is DeliveryEligibility.IsEligible

fun EnrichedProduct.pickupEligibility(): PickupEligibility =
    fulfillmentDetails
        ?.firstOrNull { it.type == ModalityType.PICKUP }
        ?.let { PickupEligibility.IsEligible(it.analyticsSalePriceValue()) }
        ?: PickupEligibility.IsNotEligible

fun <T : EnrichedProduct> T.isPickupAvailable(): Boolean =
    pickupEligibility() is PickupEligibility.IsEligible

fun EnrichedProduct.shipEligibility(): ShipEligibility =
    fulfillmentDetails
        ?.firstOrNull { it.type == ModalityType.SHIP }
        ?.let { ShipEligibility.IsEligible(it.analyticsSalePriceValue()) }
        ?: ShipEligibility.IsNotEligible

fun <T : EnrichedProduct> T.isShipAvailable(): Boolean =
    shipEligibility() is ShipEligibility.IsEligible

/**
 * Full monetization details take priority over placement details. In the placement case,
 * placementId goes in the impression slot and the payload is null.
 */
fun EnrichedProduct.analyticsMonetizationDetails(): ProductKPM =
    when {
        monetizationDetails != null -> {
            ProductKPM.IsMonetized(this.monetizationDetails.impressionId, this.monetizationDetails.monetizationPayload)
        }
        monetizationPlacementDetails != null -> {
            ProductKPM.IsMonetized(monetizationPlacementDetails.placementId, null)
        }
        else -> ProductKPM.IsNotMonetized
    }

/**
 * Falls back to 1 when details are null or the modality has no entry.
 */
fun EnrichedProduct.minimumQuantity(modality: ModalityType): Int =
    fulfillmentDetails
        ?.firstOrNull { it.type == modality }
        ?.minQuantity ?: 1

/**
 * For the active shopping modality, IN_STORE maps to NotSet, but for the selected product modality
 * it maps to InStore.
 */
fun EnrichedProduct.modalityPriceDifference(
    activeModality: ModalityType,
    selectedModality: ModalityType
) =
    ProductModalityPrice(
        activeModality = when (activeModality) {
            ModalityType.PICKUP -> AnalyticsObject.ShoppingModality.Pickup
            ModalityType.DELIVERY -> AnalyticsObject.ShoppingModality.Delivery
            ModalityType.SHIP -> AnalyticsObject.ShoppingModality.Ship
            ModalityType.IN_STORE -> AnalyticsObject.ShoppingModality.NotSet
        },
        productModality = when (selectedModality) {
            ModalityType.PICKUP -> AnalyticsObject.ProductModality.Pickup
            ModalityType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
            ModalityType.SHIP -> AnalyticsObject.ProductModality.Ship
            ModalityType.IN_STORE -> AnalyticsObject.ProductModality.InStore
        }
    )

fun ModalityType.toAnalyticsModality(): AnalyticsObject.ProductModality = when (this) {
    ModalityType.PICKUP -> AnalyticsObject.ProductModality.Pickup
    ModalityType.IN_STORE -> AnalyticsObject.ProductModality.InStore
    ModalityType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
    ModalityType.SHIP -> AnalyticsObject.ProductModality.Ship
}
