/*
 * Forwards search screen events to analytics wrappers and works out the extra arguments each
 * wrapper needs. Component and page names come from the search type, coupon pages come from the
 * search context, and basket ids come from stored preferences. The methods hold no state of their
 * own and each call sends its events at once. sendCouponAnalytics builds a product analytic
 * through getProductAnalytic before it hands the event to the coupon action manager. Two methods
 * also set the app scenario: one sets it after its event and the other sets it before.
 */
package com.taltelin.mobile.home.search.viewmodel.usecase

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType

import javax.inject.Inject

/**
 * This class will contain all the logic to render search related analytics
 */
class UseCaseSearchAnalytics @Inject constructor(
    private val searchAnalyticsWrapper: SearchAnalyticsWrapper,
    private val displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper,
    private val engageModalityDrawerAnalyticsWrapper: EngageModalityDrawerAnalyticsWrapper,
    private val productCouponAnalyticActionManager: ProductCouponAnalyticActionManager,
    private val taltelinPreferencesManager: TaltelinPreferencesManager
) {

    /**
     * The tap event is sent first, and only then is the scenario switched to the list of product
     * list pages.
     */
    fun sendEspotTappedAnalytics(espot: Espot) {
        searchAnalyticsWrapper.onEspotTappedScenario(espot)
        searchAnalyticsWrapper.initAppScenario(AnalyticsPageName.Products.ListOfProductListPages)
    }

    fun sendDeepSearchAnalytics(
        searchResultData: ProductSearchResultData,
        eventSource: String? = null,
        categoryName: String? = null,
        isBroaderCategorySearch: Boolean = false,
        empathyClickEvent: EmpathyClickEvent? = null,
        isFromSuggestions: Boolean = false
    ) {
        // The scenario is set to product search results before the deep search event is sent. The
        // id, type, term and count are all taken from searchResultData.
        searchAnalyticsWrapper.initAppScenario(AnalyticsPageName.Search.ProductSearchResults)
        searchAnalyticsWrapper.sendDeepSearchAnalytics(
            productSearchId = searchResultData.productSearchId,
            searchType = searchResultData.searchType,
            searchTerm = searchResultData.searchTerm,
            categoryName = categoryName,
            foundCount = searchResultData.resultsCount,
            isBroaderCategorySearch = isBroaderCategorySearch,
            eventSource = eventSource,
            empathyClickEvent = if (isFromSuggestions) {
                // An empathy click event is forwarded only when isFromSuggestions is true, so a
                // given event is dropped and null is sent for searches that did not start from
                // suggestions.
                empathyClickEvent
            } else {
                null
            }
        )
    }

    fun sendMaxQtyReachedAnalytics(
        searchType: Int,
        categoryName: String?
    ) {
        // Both names are derived by searchAnalyticsWrapper from searchType, and the page name also
        // uses categoryName.
        displayAlertAnalyticsWrapper.sendMaxQuantityReachedAnalytics(
            componentName = searchAnalyticsWrapper.getComponentName(searchType),
            analyticsPageName = searchAnalyticsWrapper.getAnalyticsPageName(searchType, categoryName)
        )
    }

    fun sendViewProductAnalytics(
        fromViewOptions: Boolean,
        product: EnrichedProduct,
        itemPosition: Int,
        isBroaderCategorySearch: Boolean,
        searchType: Int,
        categoryName: String?,
        productSearchId: String?,
        searchTerm: String,
        modalityType: ModalityType?,
        filterData: SortAndFilterData?,
        empathyClickEvent: EmpathyClickEvent?
    ) {
        // Engage modality drawer analytics
        if (fromViewOptions) {
            // The modality drawer expand event is sent only when the product was opened from view
            // options. Its component name depends on whether the search is a broader category
            // search. The view product event after this block is sent in every case.
            val componentName = searchAnalyticsWrapper.getComponentNameForViewOptions(
                searchType = searchType,
                isBroaderCategorySearch = isBroaderCategorySearch
            )

            engageModalityDrawerAnalyticsWrapper.sendExpandModalityAnalytics(
                pageName = searchAnalyticsWrapper.getAnalyticsPageName(
                    searchType,
                    categoryName
                ),
                product = product,
                itemPosition = itemPosition,
                componentName = componentName,
                categoryName = categoryName
            )
        }
        // view product analytics
        searchAnalyticsWrapper.sendViewProductAnalytics(
            product = product,
            itemPosition = itemPosition,
            productSearchId = productSearchId,
            searchType = searchType,
            categoryName = categoryName,
            searchTerm = searchTerm,
            modalityType = modalityType,
            filterData = filterData,
            empathyClickEvent = empathyClickEvent
        )
    }

    fun sendSubcomLimitAnalytics(
        searchType: Int,
        categoryName: String?,
        product: CartProduct,
        modalityType: ModalityType,
        sourceView: SourceView
    ) {
        // isFromRegulars is true only when the source view is REGULARS.
        searchAnalyticsWrapper.sendSubcomLimitAnalytics(
            searchType = searchType,
            categoryName = categoryName,
            product = product,
            modalityType = modalityType,
            isFromRegulars = (sourceView == SourceView.REGULARS)
        )
    }

    fun sendCouponAnalytics(
        searchTerm: String,
        searchType: Int,
        cartProduct: CartProduct?,
        itemPosition: Int,
        action: ProductCouponAnalyticAction?,
        productSearchId: String?,
        isBroaderCategorySearch: Boolean,
        filterDataResult: FilterDataResult?,
        sourceView: SourceView,
        categoryName: String?,
        searchPageType: SearchPageType
    ) {
        // Nothing is sent when cartProduct is null. When action is null, the coupon page and
        // product analytic are still computed, but no event goes out.
        cartProduct?.let { cartProduct ->
            val couponPageType = if (searchPageType == SearchPageType.CATEGORY_SEARCH) {
                // Category searches map to AllDepartmentSearch when broader and to CategorySearch
                // otherwise. In both cases a null category name is passed as an empty string.
                if (isBroaderCategorySearch) {
                    CouponPage.AllDepartmentSearch(categoryName ?: "")
                } else {
                    CouponPage.CategorySearch(categoryName ?: "")
                }
            } else {
                // Every other page type chooses between regulars and internal search from the
                // source view alone.
                if (sourceView == SourceView.REGULARS) {
                    CouponPage.ProductSearchRegulars
                } else {
                    CouponPage.ProductInternalSearch
                }
            }
            // cartProduct is passed where getProductAnalytic expects an EnrichedProduct, with the
            // same position, term and filter data as the coupon event.
            val productAnalytic = getProductAnalytic(
                searchType, searchTerm, cartProduct, itemPosition, productSearchId,
                filterDataResult, sourceView, categoryName
            )
            action?.let {
                productCouponAnalyticActionManager.sendAnalyticEvent(
                    pageName = couponPageType,
                    action = it,
                    product = cartProduct,
                    productAnalytic = productAnalytic,
                    itemPosition = itemPosition
                )
            }
        }
    }

    /**
     * Delegates to the wrapper with the same values plus a basket id. CartUtils looks up that id
     * from the source view's basket type and the stored preferences, and orderId defaults to null.
     */
    fun getProductAnalytic(
        searchType: Int,
        searchTerm: String,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        filterDataResult: FilterDataResult?,
        sourceView: SourceView,
        categoryName: String?,
        orderId: String? = null,
        isListItemClick: Boolean = false
    ) = searchAnalyticsWrapper.getProductAnalytic(
        searchType = searchType,
        searchTerm = searchTerm,
        sourceView = sourceView,
        filterDataResult = filterDataResult,
        categoryName = categoryName,
        product = product,
        itemPosition = itemPosition,
        productSearchId = productSearchId,
        orderId = orderId,
        basketId = CartUtils.getBasketId(sourceView.basketType, taltelinPreferencesManager)
    )

    fun sendSearchErrorAnalytics(
        searchErrorData: SearchErrorData?,
        errorMessage: String
    ) {
        // When searchErrorData is null, the url is sent as null and the status code as -1, so an
        // error event is still recorded without response details.
        searchAnalyticsWrapper.sendSearchErrorAnalytics(
            searchErrorData?.url,
            searchErrorData?.statusCode ?: -1,
            errorMessage
        )
    }

    /**
     * Passes the term and result count straight to the wrapper, with no scenario change.
     */
    fun sendShoppingListSearchAnalytics(searchTerm: String, resultsCount: Int) {
        searchAnalyticsWrapper.sendShoppingListSearchAnalytics(
            searchTerm, resultsCount
        )
    }

    fun sendUserEngagementAnalytics(
        usageContext: String
    ) {
        // The usage context string is forwarded unchanged.
        searchAnalyticsWrapper.sendUserEngagementAnalytics(
            usageContext
        )
    }
}
