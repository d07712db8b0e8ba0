package com.taltelin.mobile.home.search.util

import android.os.Parcelable

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType

import kotlinx.android.parcel.Parcelize

/**
 * This value is used by products search to check which described source this is.
 * It also provides default behaviors and extra functionality based on the
 * value.
 */
@Parcelize
enum class SourceView : Parcelable {
    HOME,
    CART,
    SHOPPING_LIST,
    IN_STORE,
    MODIFY_ORDER,
    REGULARS,
    CURATED_PROMOTION,
    ORDERS,
    NONE;

    /**
     * @return True if this source should show a bottom sheet
     * for modality and location
     */
    fun shouldShowModalityBottomSheet() = when (this) {
        // CART, MODIFY_ORDER, REGULARS and IN_STORE skip the bottom sheet. Every other source
        // shows it.
        CART -> false
        MODIFY_ORDER -> false
        REGULARS -> false
        IN_STORE -> false
        else -> true
    }

    /**
     * @return True if we need to get modality from the intent.
     * This might be because we are exiting to checkout immediately,
     * which would need to know the fulfillment type, or because
     * we have specific specified that we must keep the same modality as the previous flow.
     */
    fun shouldGetModalityFromIntent() = when (this) {
        // CART, MODIFY_ORDER and CURATED_PROMOTION read modality from the intent. All other
        // sources return false.
        CART -> true
        MODIFY_ORDER -> true
        CURATED_PROMOTION -> true

        // We should not take the modality selected by the user as we show the bottom sheet
        // from the home and orders tab and use the default modality set by the user.
        HOME -> false
        ORDERS -> false
        else -> false
    }

    /**
     * @return the fulfillmentType associated with this view
     */
    fun getFulfillmentType(fulfillmentType: FulfillmentType?) = when (this) {
        // Home and curated promotion searches don't pass on a fulfillment type
        HOME,
        CURATED_PROMOTION -> null
        else -> fulfillmentType
    }

    /**
     * @return A string indicating the default value of the quick search
     * filter. This also tells us whether or default filtering shouldn't
     * be performed (null)
     */
    val defaultQuickFilterValue: String? get() = when (this) {
        // Null turns off default quick filtering for CART and MODIFY_ORDER. Every other source
        // starts filtered at "all".
        CART -> null
        MODIFY_ORDER -> null
        else -> "all"
    }

    fun getSearchSource(
        isCategorySearch: Boolean
    ) = when {
        // Branch order matters. REGULARS wins even for category searches, and MODIFY_ORDER is kept
        // out of DEPARTMENT so its category searches still map to MODIFY.
        this == REGULARS -> com.taltelin.mobile.home.search.SearchSource.REGULARS
        isCategorySearch && this != MODIFY_ORDER -> com.taltelin.mobile.home.search.SearchSource.DEPARTMENT
        this == SHOPPING_LIST -> com.taltelin.mobile.home.search.SearchSource.SHOPPING_LIST
        this == CART -> com.taltelin.mobile.home.search.SearchSource.CART
        this == MODIFY_ORDER -> com.taltelin.mobile.home.search.SearchSource.MODIFY
        else -> com.taltelin.mobile.home.search.SearchSource.HOME
    }

    /**
     * @return the PageName to be used when screen tag view is emitted
     */
    fun getAnalyticPageName(): AnalyticsPageName = when (this) {
        CART -> AnalyticsPageName.CartAndList.Cart
        SHOPPING_LIST -> AnalyticsPageName.CartAndList.List
        IN_STORE -> AnalyticsPageName.HomePages.InStore
        MODIFY_ORDER -> AnalyticsPageName.ModifyOrder.Review
        REGULARS -> AnalyticsPageName.Search.RegularsSearch
        else -> AnalyticsPageName.Search.ProductSearchResults
    }

    /**
     * @return the BasketType for this SourceView.
     * Every view has a fulfillable basket except for MODIFY_ORDER.
     */
    val basketType: BasketType get() = when (this) {
        // MODIFY_ORDER is the only source with a modifiable basket.
        MODIFY_ORDER -> BasketType.MODIFIABLE
        else -> BasketType.FULFILLABLE
    }
}
