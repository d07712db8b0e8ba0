/*
 * Builds view-product analytics payloads from enriched products, cart items and weekly ad items,
 * and maps SearchType values onto the analytics search and component types. Cart items go through
 * the EnrichedProduct builder, which nests viewProductAdditionalDetails, so both share one path
 * for eligibility, coupon and monetization fields. The SearchType mappers are independent,
 * stateless functions. toAnalyticsObject has no fallback branch, while the other mappers return
 * null for search types they leave unmapped.
 */
package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analytics.analyticsMonetizationDetails
import com.taltelin.mobile.analytics.deliveryEligibility
import com.taltelin.mobile.analytics.pickupEligibility
import com.taltelin.mobile.analytics.shipEligibility
import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ViewProductProductWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.LoadCouponSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCouponSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductSearchType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/**
 * Default used when a nullable source field is missing, such as a product title or the scan-search
 * xPath, so those payload fields are never null.
 */
const val EMPTY_STRING = ""

/**
 * Coupon count reported when a product has no couponDetails, so a missing value shows up as 0
 * rather than null.
 */
const val EMPTY_INT = 0

/**
 * Always builds the IsNotFromWeeklyAd variant, and ebtEligible is always false here whatever the
 * product holds. A null upc is replaced by a fixed placeholder text, so the field is never empty
 * or null. Eligibility and kpm come from the imported analytics extension functions on this
 * product.
 */
fun EnrichedProduct.viewProductAdditionalDetails(
    yellowTag: Boolean,
    megaEventInfo: ProductMegaEvent
): ViewProductProductWeeklyAd = ViewProductProductWeeklyAd.IsNotFromWeeklyAd(
    associatedCouponCount = couponDetails?.associatedCouponCount ?: EMPTY_INT,
    deliveryEligibility = deliveryEligibility(),
    ebtEligible = false,
    megaEvent = megaEventInfo,
    pickupEligibility = pickupEligibility(),
    shipEligibility = shipEligibility(),
    upc = upc ?: "Item has no upc",
    editableCart = yellowTag,
    kpm = analyticsMonetizationDetails(),
)

/**
 * Null category lists become empty lists and a null title becomes EMPTY_STRING. itemReference,
 * selectedCategory and pznTag pass through unchanged and stay null when omitted. marketplaceItem
 * is decided by ProductAnalyticBuilder.isMarketPlaceItem with this product. yellowTag ends up as
 * editableCart inside the additional details.
 */
fun EnrichedProduct.viewProductAnalyticProduct(
    yellowTag: Boolean,
    megaEventInfo: ProductMegaEvent,
    recipeInfo: ProductRecipe,
    itemReference: String? = null,
    selectedCategory: String? = null,
    pznTag: String? = null,
): ProductValueBuilder.ViewProductProduct = ProductValueBuilder.ViewProductProduct(
    categoryIds = categoryIds ?: emptyList(),
    categoryNames = categoryNames ?: emptyList(),
    name = title ?: EMPTY_STRING,
    additionalDetails = viewProductAdditionalDetails(yellowTag, megaEventInfo),
    productRecipe = recipeInfo,
    adRefCode = itemReference,
    browseCategory = selectedCategory,
    yellowAdType = pznTag,
    marketplaceItem = ProductAnalyticBuilder.isMarketPlaceItem(this),
)

/**
 * Resolves to the EnrichedProduct overload with this cart item as receiver, so a CartItem is
 * reported exactly like an enriched product. The only difference is that yellowTag comes from
 * isPromoPriceAvailable, and every other argument is forwarded as given.
 */
fun CartItem.viewProductAnalyticProduct(
    megaEventInfo: ProductMegaEvent,
    recipeInfo: ProductRecipe,
    itemReference: String? = null,
    selectedCategory: String? = null,
    pznTag: String? = null,
): ProductValueBuilder.ViewProductProduct = viewProductAnalyticProduct(
    yellowTag = isPromoPriceAvailable,
    megaEventInfo = megaEventInfo,
    recipeInfo = recipeInfo,
    itemReference = itemReference,
    selectedCategory = selectedCategory,
    pznTag = pznTag,
)

/**
 * Weekly ad items report exactly one category, by its reference (a weekly ad item carries no
 * category name), and no eligibility, coupon or monetization details. They are never marked as
 * recipes.
 */
fun WeeklyAdItem.viewProductAnalyticProduct(): ProductValueBuilder.ViewProductProduct = ProductValueBuilder.ViewProductProduct(
    categoryIds = listOf(categoryReference.toString()),
    categoryNames = emptyList(),
    name = title ?: EMPTY_STRING,
    additionalDetails = ViewProductProductWeeklyAd.IsFromWeeklyAd,
    productRecipe = ProductRecipe.IsNotRecipe
)

/**
 * Returns null for any search type without a branch here, such as COUPON_SEARCH, so callers must
 * handle the absence of a component. Most branches copy position into currentPosition and
 * productSearchId into xPath.
 */
fun SearchType.viewProductComponent(
    position: Int,
    productSearchId: String?,
    searchTerm: String
): ViewProductComponent? = when (this) {
    SearchType.PREVIOUS_SEARCH -> ViewProductComponent.InternalSearch(
        currentPosition = position,
        viewProductSearch = ViewProductSearch(
            xPath = productSearchId,
            type = ViewProductSearchType.Historical(searchTerm)
        )
    )
    // DEEP_SEARCH, CATEGORY_SEARCH and FILTER_SEARCH all yield the same Natural internal search.
    // Only PREVIOUS_SEARCH is reported as Historical.
    SearchType.DEEP_SEARCH -> ViewProductComponent.InternalSearch(
        currentPosition = position,
        viewProductSearch = ViewProductSearch(
            xPath = productSearchId,
            type = ViewProductSearchType.Natural(searchTerm)
        )
    )
    SearchType.CATEGORY_SEARCH -> ViewProductComponent.InternalSearch(
        currentPosition = position,
        viewProductSearch = ViewProductSearch(
            xPath = productSearchId,
            type = ViewProductSearchType.Natural(searchTerm)
        )
    )
    // ESPOT_SEARCH reports only the position and drops both productSearchId and searchTerm.
    SearchType.ESPOT_SEARCH -> ViewProductComponent.BrowseProducts(position)
    SearchType.FILTER_SEARCH -> ViewProductComponent.InternalSearch(
        currentPosition = position,
        viewProductSearch = ViewProductSearch(
            xPath = productSearchId,
            type = ViewProductSearchType.Natural(searchTerm)
        )
    )
    SearchType.PREDICTIVE_SEARCH -> ViewProductComponent.PredictiveSearch(
        currentPosition = position,
        viewProductSearch = ViewProductSearch(
            xPath = productSearchId,
            type = ViewProductSearchType.Predictive(searchTerm)
        )
    )
    // The scan case ignores position, productSearchId and searchTerm, reporting EMPTY_STRING as
    // xPath with the term-less Scan type.
    SearchType.SCAN_SEARCH -> ViewProductComponent.ScannedItems(
        ViewProductSearch(
            xPath = EMPTY_STRING,
            type = ViewProductSearchType.Scan
        )
    )
    else -> null
}

/**
 * With no else branch, this when must cover every SearchType, so adding a new value requires a
 * branch here. FILTER_SEARCH maps to List here, although viewProductComponent reports it as
 * Natural.
 */
fun SearchType.toAnalyticsObject(): AnalyticsObject.SearchType = when (this) {
    SearchType.PREVIOUS_SEARCH -> AnalyticsObject.SearchType.Historical
    SearchType.PREDICTIVE_SEARCH -> AnalyticsObject.SearchType.Predictive
    SearchType.SCAN_SEARCH -> AnalyticsObject.SearchType.Scan
    SearchType.COUPON_SEARCH -> AnalyticsObject.SearchType.CouponSearch
    SearchType.ESPOT_SEARCH -> AnalyticsObject.SearchType.MktgAttribute
    SearchType.FILTER_SEARCH -> AnalyticsObject.SearchType.List
    SearchType.DEEP_SEARCH -> AnalyticsObject.SearchType.Natural
    SearchType.CATEGORY_SEARCH -> AnalyticsObject.SearchType.Natural
}

/**
 * COUPON_SEARCH, FILTER_SEARCH and any other unlisted type map to null. Scan is the only case that
 * carries no search term.
 */
fun SearchType.toViewCouponSearchType(searchTerm: String): ViewCouponSearchType? = when (this) {
    SearchType.PREVIOUS_SEARCH -> ViewCouponSearchType.Historical(searchTerm)
    SearchType.PREDICTIVE_SEARCH -> ViewCouponSearchType.Predictive(searchTerm)
    SearchType.SCAN_SEARCH -> ViewCouponSearchType.Scan
    SearchType.ESPOT_SEARCH -> ViewCouponSearchType.MktgAttribute(searchTerm)
    SearchType.DEEP_SEARCH -> ViewCouponSearchType.Natural(searchTerm)
    SearchType.CATEGORY_SEARCH -> ViewCouponSearchType.Natural(searchTerm)
    else -> null
}

/**
 * Mirrors toViewCouponSearchType case for case, but targets LoadCouponSearchType. A change to one
 * mapping needs the same change in the other to keep view and load coupon events consistent.
 */
fun SearchType.toLoadCouponSearchType(searchTerm: String): LoadCouponSearchType? = when (this) {
    SearchType.PREVIOUS_SEARCH -> LoadCouponSearchType.Historical(searchTerm)
    SearchType.PREDICTIVE_SEARCH -> LoadCouponSearchType.Predictive(searchTerm)
    SearchType.SCAN_SEARCH -> LoadCouponSearchType.Scan
    SearchType.ESPOT_SEARCH -> LoadCouponSearchType.MktgAttribute(searchTerm)
    SearchType.DEEP_SEARCH -> LoadCouponSearchType.Natural(searchTerm)
    SearchType.CATEGORY_SEARCH -> LoadCouponSearchType.Natural(searchTerm)
    else -> null
}
