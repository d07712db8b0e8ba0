/*
 * Builds coupon view and load analytics scenarios for a product in search results and sends them
 * through AnalyticsManager. Both public methods take the same steps. They pick a coupon page scope
 * based on whether the search was broader, take the product's most relevant coupon, and wrap the
 * search text, search id and product in a CouponAnalytics with a Natural search type. They also
 * pass the position through toZeroBasedPosition.
 */
package com.taltelin.mobile.home.search

import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsSearch
import com.taltelin.mobile.coupon.analytics.model.SearchType
import com.taltelin.mobile.coupon.analytics.scenario.LoadCouponDomainScenario
import com.taltelin.mobile.coupon.analytics.scenario.ViewCouponDomainScenario
import com.taltelin.mobile.coupon.analytics.util.toZeroBasedPosition
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithStandardCoupons
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

class ProductCouponAnalytics @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    /**
     * productSearchId may be null here and is passed unchanged as the search id; searchString
     * defaults to empty.
     */
    fun sendViewCouponAnalytics(
        product: CartProduct,
        position: Int,
        productSearchId: String?,
        categoryName: String,
        searchString: String = "",
        modalityType: ModalityType,
        isBroaderCategorySearch: Boolean
    ) {
        val coupons = analyticsScopeWithCoupons(isBroaderCategorySearch, categoryName)

        // The view scenario takes modality before position, the reverse of the load scenario's
        // argument order.
        analyticsManager.sendScenarioAnalytics(
            ViewCouponDomainScenario(
                coupons,
                CouponAnalyticUtil.getCoupon(product.couponDetails?.mostRelevantCoupon),
                couponAnalytics(product, productSearchId, searchString),
                modalityType,
                position.toZeroBasedPosition(),
                isUserImmersed = true
            )
        )
    }

    /**
     * Unlike the view variant, productSearchId is non-null here and defaults to an empty string.
     */
    fun sendLoadCouponAnalytics(
        product: CartProduct,
        position: Int,
        productSearchId: String = "",
        categoryName: String,
        searchString: String = "",
        modalityType: ModalityType,
        isBroaderCategorySearch: Boolean
    ) {
        val coupons = analyticsScopeWithCoupons(
            isBroaderCategorySearch = isBroaderCategorySearch,
            categoryName = categoryName
        )

        // isUserImmersed is fixed to true for both the load and the view scenario.
        analyticsManager.sendScenarioAnalytics(
            LoadCouponDomainScenario(
                coupons,
                CouponAnalyticUtil.getCoupon(product.couponDetails?.mostRelevantCoupon),
                couponAnalytics(product, productSearchId, searchString),
                position.toZeroBasedPosition(),
                modalityType,
                isUserImmersed = true
            )
        )
    }

    private fun couponAnalytics(
        product: EnrichedProduct,
        productSearchId: String?,
        searchString: String
    ): CouponAnalytics {
        // The search type is Natural for every caller, whatever the search text.
        return CouponAnalytics(
            search = CouponAnalyticsSearch(
                value = searchString,
                type = SearchType.Natural,
                id = productSearchId
            ),
            product = couponAnalyticsProduct(product)
        )
    }

    private fun couponAnalyticsProduct(
        product: EnrichedProduct
    ): CouponAnalyticsProduct {
        return CouponAnalyticsProduct(
            product
        )
    }

    /**
     * Broader searches map to an all-department page and others to a category page, and both carry
     * categoryName; e.g. true with "Dairy" gives AllDepartmentSearch("Dairy").
     */
    private fun analyticsScopeWithCoupons(
        isBroaderCategorySearch: Boolean,
        categoryName: String
    ): AnalyticsScopeWithStandardCoupons {
        return if (isBroaderCategorySearch) {
            CouponPage.AllDepartmentSearch(categoryName)
        } else {
            CouponPage.CategorySearch(categoryName)
        }
    }
}
