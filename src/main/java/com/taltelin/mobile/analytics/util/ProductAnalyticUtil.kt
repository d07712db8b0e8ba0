/*
 * Turns an EnrichedProduct's fulfillment data into the values used for product analytics:
 * per-modality eligibility with a price, monetization status, the reported modality and a sale
 * price. The three eligibility checks and getSalePrice all go through getEligibilityPrice. That
 * method needs a non-empty option list that offers the modality (IN_STORE is exempt from this) and
 * a matching fulfillment detail with a positive promo-or-regular price. Monetization is read
 * either from the product itself or from a ProductViewScenario, and the object keeps no mutable
 * state.
 */
package com.taltelin.mobile.analytics.util

import com.taltelin.mobile.analytics.ProductViewScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.DeliveryEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PickupEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductKPM
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ShipEligibility
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.FulfillmentDetail
import com.taltelin.mobile.modality.ModalityType

/**
 * Helper class to determine product analytic variables
 */
object ProductAnalyticUtil {
    /**
     * Fallback that getSalePrice returns when getEligibilityPrice yields null, so a product that
     * isn't eligible reports 0.0.
     */
    const val DEFAULT_SALE_PRICE = 0.0
    const val MINIMUM_QUANTITY = 1
    /**
     * The delivery, pickup and ship checks differ only in the ModalityType they pass; any null
     * price becomes IsNotEligible, and a non-null price is carried inside IsEligible.
     */
    @JvmStatic
    fun isProductEligibleForDelivery(product: EnrichedProduct): DeliveryEligibility {
        val option = product.fulfillmentOptions
        val modalityInventory = product.fulfillmentDetails
        val data = getEligibilityPrice(option, modalityInventory, ModalityType.DELIVERY)
        return if (data != null) {
            DeliveryEligibility.IsEligible(data)
        } else {
            DeliveryEligibility.IsNotEligible
        }
    }

    @JvmStatic
    fun isProductEligibleForPickup(product: EnrichedProduct): PickupEligibility {
        val option = product.fulfillmentOptions
        val modalityInventory = product.fulfillmentDetails
        val data = getEligibilityPrice(option, modalityInventory, ModalityType.PICKUP)
        return if (data != null) {
            PickupEligibility.IsEligible(data)
        } else {
            PickupEligibility.IsNotEligible
        }
    }

    @JvmStatic
    fun isProductEligibleForShip(product: EnrichedProduct): ShipEligibility {
        val option = product.fulfillmentOptions
        val modalityInventory = product.fulfillmentDetails
        val data = getEligibilityPrice(option, modalityInventory, ModalityType.SHIP)
        return if (data != null) {
            ShipEligibility.IsEligible(data)
        } else {
            ShipEligibility.IsNotEligible
        }
    }

    @JvmStatic
    fun getEligibilityPrice(
        availableFulfillments: List<String>?,
        fulfillmentDetails: List<FulfillmentDetail>,
        modalityType: ModalityType
    ): Double? {
        // A null list and an empty list are treated the same and give null for every modality,
        // IN_STORE included.
        val option = if (availableFulfillments.isNullOrEmpty()) null else availableFulfillments
        return if (option != null) {
            val modalityData = option.map { value ->
                ModalityType.byValue(value)
            }
            // IN_STORE counts as offered even when it isn't listed, but it still needs a non-empty
            // list and a matching detail to return a price.
            val isModalityOffered = modalityData.contains(modalityType) || modalityType == ModalityType.IN_STORE
            if (isModalityOffered) {
                // Only the first detail of the modality is used. If its price is 0.0, the result
                // is null even when a later detail has a positive price, for example 4.99.
                return fulfillmentDetails.firstOrNull {
                    it.isOfModality(modalityType)
                }?.let { detail ->
                    val price = detail.getPromoOrRegularPrice()
                    if (price > 0) {
                        price
                    } else {
                        null
                    }
                }
            }
            // Reached only when the modality isn't offered; a non-null price has already been
            // returned above.
            null
        } else {
            null
        }
    }

    @JvmStatic
    fun isMonetized(product: EnrichedProduct): ProductKPM {
        val monetizationDetails = product.monetizationDetails
        // Full monetization details take precedence; placement details are used only when
        // monetizationDetails is null, and give a result with a placement id alone.
        val monetizedProduct: ProductKPM = if (monetizationDetails != null) {
            ProductKPM.IsMonetized(
                monetizationDetails.impressionId,
                monetizationDetails.monetizationPayload
            )
        } else if (product.monetizationPlacementDetails != null) {
            val placementDetails = product.monetizationPlacementDetails
            ProductKPM.IsMonetized(placementDetails.placementId)
        } else {
            ProductKPM.IsNotMonetized
        }
        return monetizedProduct
    }

    /**
     * Compares the raw option strings with currentModality.value, with no IN_STORE exemption, so
     * IN_STORE is available only if it is listed.
     */
    fun isAvailableForModality(product: EnrichedProduct, currentModality: ModalityType): Boolean {
        val availableFulfillments = product.fulfillmentOptions
        return !availableFulfillments.isNullOrEmpty() &&
            availableFulfillments.contains(currentModality.value)
    }

    fun getCurrentModality(currentModality: ModalityType?): AnalyticsObject.ProductModality {
        return when (currentModality) {
            ModalityType.PICKUP -> AnalyticsObject.ProductModality.Pickup
            ModalityType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
            ModalityType.SHIP -> AnalyticsObject.ProductModality.Ship
            ModalityType.IN_STORE -> AnalyticsObject.ProductModality.InStore
            else -> {
                AnalyticsObject.ProductModality.Pickup
            }
        }
    }

    fun getSalePrice(cartItem: EnrichedProduct, currentModality: ModalityType): Double {
        val fulfillmentOptions = cartItem.fulfillmentOptions
        val inventoryDetails = cartItem.fulfillmentDetails
        return getEligibilityPrice(
            fulfillmentOptions, inventoryDetails, currentModality
        ) ?: DEFAULT_SALE_PRICE
    }

    /**
     * This function checks whether a given product is monetized or not from ProductViewScenario
     */
    fun isMonetizedFromProductViewScenario(productScenario: ProductViewScenario): ProductKPM {
        var isMonetized: ProductKPM = ProductKPM.IsNotMonetized

        val monetizationDetails = productScenario.monetizationAnalyticsDetails
        // Both branches require isMonetized to be true, and impressionId wins over placementId.
        // When the flag is false, the result is IsNotMonetized even if ids are present.
        if (monetizationDetails?.impressionId != null && monetizationDetails.isMonetized) {
            isMonetized = ProductKPM.IsMonetized(
                monetizationDetails.impressionId,
                monetizationDetails.monetizationPayload
            )
        } else if (monetizationDetails?.placementId != null && monetizationDetails.isMonetized) {
            isMonetized = ProductKPM.IsMonetized(monetizationDetails.placementId)
        }

        return isMonetized
    }
}
