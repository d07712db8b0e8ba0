package com.taltelin.mobile.digitalcoupons.utils

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsSearch
import com.taltelin.mobile.coupon.analytics.model.SearchType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * What the user did with a coupon shown on a product card: loaded (clipped) it, or opened its
 * details.
 */
enum class ProductCouponAnalyticAction(private val eventName: String) {
    LOAD("load coupon"),
    COUPON_VIEW_DETAIL("view coupon");

    /**
     * Reports this action on the coupon of [product], shown at [itemPosition] of [componentName]
     * in [featureName], as the search of [productAnalytic] found it; gives what was reported.
     */
    fun sendAnalyticEvent(
        itemPosition: Int,
        componentName: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        featureName: String,
        taltelinContext: TaltelinContext
    ): CouponAnalytics {
        val couponAnalytics = CouponAnalytics(
            search = CouponAnalyticsSearch(
                value = productAnalytic?.searchTerm ?: "",
                type = SearchType.Natural,
                id = productAnalytic?.productSearchId
            ),
            product = CouponAnalyticsProduct(product)
        )
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = eventName,
                componentName = componentName,
                usageContext = featureName,
                contextData = mapOf(KEY_POSITION to itemPosition, KEY_UPC to product.upc.orEmpty())
            )
        )
        return couponAnalytics
    }

    private companion object {
        const val EVENT_CATEGORY = "coupon"
        const val KEY_POSITION = "position"
        const val KEY_UPC = "upc"
    }
}
