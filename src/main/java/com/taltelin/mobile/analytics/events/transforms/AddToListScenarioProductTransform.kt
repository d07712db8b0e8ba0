package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analytics.analyticsMonetizationDetails
import com.taltelin.mobile.analytics.deliveryEligibility
import com.taltelin.mobile.analytics.pickupEligibility
import com.taltelin.mobile.analytics.shipEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.AddToListInput
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.modality.ModalityType

/**
 * Transforms [EnrichedProduct] to the equivalent [ProductValueBuilder.AddToListProduct]: one unit
 * of the product, priced and promoted under [modalityType].
 *
 * @param initialAdd [Boolean] indicator for if this is the first item added to the list
 * @param modalityType [ModalityType] the modality the product is shopped for
 */
fun EnrichedProduct.toAnalyticsAddToListProduct(
    initialAdd: Boolean,
    modalityType: ModalityType
): ProductValueBuilder.AddToListProduct = ProductValueBuilder.AddToListProduct(
    productIdentifiers = upc ?: EMPTY_STRING,
    product = AddToListInput.Product(
        categoryIds = categoryIds ?: emptyList(),
        categoryNames = categoryNames ?: emptyList(),
        delivery = deliveryEligibility(),
        hasAlternativeRecipe = false,
        isDefaultFulfillment = initialAdd,
        isKpmeProduct = analyticsMonetizationDetails(),
        isMegaEventEvent = ProductMegaEvent.IsNotFromMegaEvent,
        keywordRank = EMPTY_INT,
        quantity = 1,
        isBossAvailable = pickupEligibility(),
        price = getPromoPriceOrRegularPrice(modalityType).toDouble(),
        shipAvailability = shipEligibility(),
        upcs = upc ?: EMPTY_STRING,
        isCurrentlyOnPromo = isPromoPriceAvailable(modalityType)
    ),
    isRecipeEvent = ProductRecipe.IsNotRecipe
)

/**
 * The id of the product's most relevant coupon, the one offer reported with a product added to a
 * list; null when the product has no coupon.
 */
fun EnrichedProduct.getAnalyticsAddToListCoupons(): List<String>? =
    couponDetails?.mostRelevantCoupon?.let { listOf(it.id) }

/**
 * Transforms [FilterDataResult] to the equivalent [AddToListFilter] object; choices and options
 * are passed through unchanged.
 */
fun FilterDataResult.addToListFilter(): AddToListFilter =
    AddToListFilter.IsFromFilter(filters = filterChoices, filterOptions = filterOptions)
