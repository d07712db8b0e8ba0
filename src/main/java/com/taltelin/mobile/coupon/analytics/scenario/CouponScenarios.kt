/*
 * Defines the two coupon analytics scenarios: one for a product's coupon being seen, and one for
 * it being loaded. Each constructor copies the page scope, the optional coupon, the search and
 * product context and the modality into plain fields. This happens once, at construction, so later
 * changes to those inputs are not reflected. The two constructors take position and modalityType
 * in a different order.
 */
package com.taltelin.mobile.coupon.analytics.scenario

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithStandardCoupons
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BaseCoupon
import com.taltelin.mobile.modality.ModalityType

/**
 * A product's coupon was seen on the page of [scope]. Reported with the page, component, coupon
 * id, search, product UPC, zero-based position and modality.
 */
class ViewCouponDomainScenario(
    scope: AnalyticsScopeWithStandardCoupons,
    coupon: BaseCoupon?,
    couponAnalytics: CouponAnalytics,
    modalityType: ModalityType,
    val position: Int,
    val isUserImmersed: Boolean
) : Scenario {
    val pageName: String = scope.pageName.value
    val componentName: String = scope.componentName.value
    /**
     * This is null when no coupon was given, and the event then goes out without a coupon id.
     */
    val couponId: String? = coupon?.couponId
    val searchTerm: String = couponAnalytics.search.value
    /**
     * The search type is reported as the string form of its analytics value, whatever type that
     * value has.
     */
    val searchType: String = couponAnalytics.search.type.analyticsSearchType.value.toString()
    val searchId: String? = couponAnalytics.search.id
    /**
     * This is null when the product has no UPC.
     */
    val productUpc: String? = couponAnalytics.product.product.upc
    val modality: String = modalityType.name
}

/**
 * A product's coupon was loaded for the page of [scope]; reported like [ViewCouponDomainScenario].
 */
class LoadCouponDomainScenario(
    scope: AnalyticsScopeWithStandardCoupons,
    coupon: BaseCoupon?,
    couponAnalytics: CouponAnalytics,
    val position: Int,
    modalityType: ModalityType,
    val isUserImmersed: Boolean
) : Scenario {
    /**
     * Each field here is derived exactly as in ViewCouponDomainScenario, so the view and load
     * events report the same keys for the same coupon.
     */
    val pageName: String = scope.pageName.value
    val componentName: String = scope.componentName.value
    val couponId: String? = coupon?.couponId
    val searchTerm: String = couponAnalytics.search.value
    val searchType: String = couponAnalytics.search.type.analyticsSearchType.value.toString()
    val searchId: String? = couponAnalytics.search.id
    val productUpc: String? = couponAnalytics.product.product.upc
    /**
     * This is the modality's name as its name property gives it, not a display label.
     */
    val modality: String = modalityType.name
}
