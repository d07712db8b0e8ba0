/*
 * Turns a product-card coupon action into a domain scenario and sends it through AnalyticsManager.
 * The coupon comes from CouponAnalyticUtil applied to the product's most relevant coupon, the
 * search context from the optional ProductAnalytic, and the modality from UserModalityManager.
 * Both scenarios are marked as user-immersed.
 */
package com.taltelin.mobile.digitalcoupons.utils

import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsSearch
import com.taltelin.mobile.coupon.analytics.model.SearchType
import com.taltelin.mobile.coupon.analytics.scenario.LoadCouponDomainScenario
import com.taltelin.mobile.coupon.analytics.scenario.ViewCouponDomainScenario
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithStandardCoupons
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import javax.inject.Inject

/**
 * Reports a product's most relevant coupon being loaded or opened on a page, for the shopping
 * modality in use.
 */
class ProductCouponAnalyticActionManager @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val userModalityManager: UserModalityManager
) {

    /**
     * Sends the load or view coupon scenario of [action]; nothing when the product has no most
     * relevant coupon. The search term and id come from [productAnalytic] when there is one.
     */
    fun sendAnalyticEvent(
        pageName: AnalyticsScopeWithStandardCoupons,
        action: ProductCouponAnalyticAction,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic? = null,
        itemPosition: Int
    ) {
        val coupon = CouponAnalyticUtil.getCoupon(product.couponDetails?.mostRelevantCoupon) ?: return
        // Without a ProductAnalytic, the search value is an empty string and its id is null; the
        // search type is always Natural.
        val couponAnalytics = CouponAnalytics(
            search = CouponAnalyticsSearch(
                value = productAnalytic?.searchTerm ?: "",
                type = SearchType.Natural,
                id = productAnalytic?.productSearchId
            ),
            product = CouponAnalyticsProduct(product)
        )
        // When no modality is active, the scenario carries ModalityType.defaultModalityType.
        val modalityType = userModalityManager.getActiveModality()?.modalityType
            ?: ModalityType.defaultModalityType
        // This when is an expression that covers both enum values with no else branch, so adding a
        // ProductCouponAnalyticAction will not compile until the new value gets a scenario.
        val scenario = when (action) {
            ProductCouponAnalyticAction.LOAD -> LoadCouponDomainScenario(
                pageName, coupon, couponAnalytics, itemPosition, modalityType, isUserImmersed = true
            )
            // The view scenario takes the modality type before the item position, the reverse of
            // the load scenario's argument order.
            ProductCouponAnalyticAction.COUPON_VIEW_DETAIL -> ViewCouponDomainScenario(
                pageName, coupon, couponAnalytics, modalityType, itemPosition, isUserImmersed = true
            )
        }
        analyticsManager.sendScenarioAnalytics(scenario)
    }
}
