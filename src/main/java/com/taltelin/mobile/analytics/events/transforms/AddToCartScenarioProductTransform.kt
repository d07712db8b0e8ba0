package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analytics.analyticsMonetizationDetails
import com.taltelin.mobile.analytics.deliveryEligibility
import com.taltelin.mobile.analytics.minimumQuantity
import com.taltelin.mobile.analytics.modalityPriceDifference
import com.taltelin.mobile.analytics.pickupEligibility
import com.taltelin.mobile.analytics.shipEligibility
import com.taltelin.mobile.analytics.domain.list.SearchInfo
import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearchType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.analytics.mapper.toAnalyticsAddToCartCoupon
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.modality.ModalityType

/**
 * Transforms [EnrichedProduct] to the equivalent [ProductValueBuilder.AddToCartProduct] object.
 *
 * @param initialAdd [Boolean] indicator for if this is the first item added during the shopping spree
 * @param megaEventInfo [ProductMegaEvent] the data specific to evars, megaevents, and plsrs
 * @param productModality [ModalityType] The product's modality type for purchasing
 * @param activeModality [ModalityType] The currently active modality
 * @param numberOfUnits [Int] The number of units purchasable per quantity
 * @param recipeInfo [ProductRecipe] the details about the recipe that items are from
 */
fun EnrichedProduct.addToCartAnalyticProduct(
    initialAdd: Boolean,
    megaEventInfo: ProductMegaEvent,
    productModality: ModalityType,
    activeModality: ModalityType,
    numberOfUnits: Int,
    recipeInfo: ProductRecipe,
    itemReference: String? = null,
    selectedCategory: String? = null,
    pznTag: String? = null
): ProductValueBuilder.AddToCartProduct {
    // A null category list gives empty id and name lists. Both are read from the same list, so ids
    // and names stay aligned by position. Digital coupon is always reported as false here.
    return ProductValueBuilder.AddToCartProduct(
        categoryId = this.categoryIds ?: emptyList(),
        categoryName = this.categoryNames ?: emptyList(),
        deliveryEligibility = deliveryEligibility(),
        digitalCoupon = false,
        initialAdd = initialAdd,
        megaEventInfo = megaEventInfo,
        minimumQuantity = minimumQuantity(productModality),
        modalityPriceDiff = modalityPriceDifference(activeModality, productModality),
        productDescription = title,
        quantity = numberOfUnits,
        pickupEligibility = pickupEligibility(),
        shipEligibility = shipEligibility(),
        upc = upc,
        unitOfPricePromo = if (this is CartItem) {
            // A CartItem reports its own promo flag; other products check for a promo price under
            // the product's modality.
            isPromoPriceAvailable
        } else {
            isPromoPriceAvailable(productModality)
        },
        recipeInfo = recipeInfo,
        monetizationDetails = analyticsMonetizationDetails(),
        trackingCode = itemReference,
        categoryPickerSelections = selectedCategory,
        pznTag = pznTag,
        marketplaceItem = ProductAnalyticBuilder.isMarketPlaceItem(this)
    )
}

/**
 * Transforms [SearchInfo] to the equivalent [AddToCartSearch] object.
 **/
fun SearchInfo.addToCartAnalyticsSearchInfo(): AddToCartSearch {
    return AddToCartSearch.IsFromSearch(
        searchId = this.productSearchId,
        searchType = this.searchType.addToCartAnalyticSearchType(searchTerm = searchTerm)
    )
}

/**
 * Transforms [SearchType] to the equivalent [AddToCartSearchType] object.
 */
fun SearchType.addToCartAnalyticSearchType(searchTerm: String): AddToCartSearchType = when (this) {
    // Every type except scan carries the search term. Any type not listed, such as category
    // search, is reported as natural.
    SearchType.PREVIOUS_SEARCH -> AddToCartSearchType.Historical(term = searchTerm)
    SearchType.ESPOT_SEARCH -> AddToCartSearchType.MktgAttribute(term = searchTerm)
    SearchType.PREDICTIVE_SEARCH -> AddToCartSearchType.Predictive(term = searchTerm)
    SearchType.SCAN_SEARCH -> AddToCartSearchType.Scan
    else -> AddToCartSearchType.Natural(term = searchTerm)
}

/**
 * Transforms [SearchType] to the equivalent [AddToCartComponentName] object.
 */
fun SearchType.addToCartSearchComponent(): AddToCartComponentName = when (this) {
    // Category search and every unlisted type, including previous search, map to internal search.
    SearchType.CATEGORY_SEARCH -> AddToCartComponentName.InternalSearch
    SearchType.ESPOT_SEARCH -> AddToCartComponentName.BrowseProducts
    SearchType.PREDICTIVE_SEARCH -> AddToCartComponentName.PredictiveSearch
    SearchType.SCAN_SEARCH -> AddToCartComponentName.ScannedItems
    else -> AddToCartComponentName.InternalSearch
}

/**
 * Transforms [EnrichedProduct] to the equivalent list of [CouponValueBuilder.AddToCartCoupon] objects.
 */
fun EnrichedProduct.addToCartCouponsFromProduct():
    List<CouponValueBuilder.AddToCartCoupon>? {
        // This returns null rather than an empty list when there are no coupon details, no most
        // relevant coupon, or the mapping gives null. Otherwise the list holds exactly one coupon.
        return couponDetails?.mostRelevantCoupon?.toAnalyticsAddToCartCoupon()?.let {
            listOf(it)
        }
    }

/**
 * Transforms [SearchInfo] to the equivalent [AddToCartSearch] object.
 **/
fun SearchInfo.addToCartSearchInfo(): AddToCartSearch {
    // This builds the same result as addToCartAnalyticsSearchInfo.
    return AddToCartSearch.IsFromSearch(
        searchId = this.productSearchId,
        searchType = this.searchType.addToCartAnalyticSearchType(searchTerm = searchTerm)
    )
}

/**
 * Transforms [FilterDataResult] to the equivalent [AddToCartFilter] object.
 **/
fun FilterDataResult.addToCartFilter(): AddToCartFilter {
    // Filter choices and options are passed through unchanged.
    return AddToCartFilter.IsFromFilter(
        filters = this.filterChoices,
        filterOptions = this.filterOptions
    )
}
