package com.taltelin.mobile.esbg.model

import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalyticsSearch
import com.taltelin.mobile.coupon.analytics.model.SearchType
import com.taltelin.mobile.coupon.analytics.scenario.LoadCouponDomainScenario
import com.taltelin.mobile.coupon.analytics.scenario.ViewCouponDomainScenario
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithStandardCoupons
import com.taltelin.mobile.modality.ModalityType

/**
 * The coupon of a product in the Scan, Bag & Go bag, loaded to the card ([coupon] of [product],
 * at [position]); the bag's shopping session stands in for the search, which the bag has none of.
 */
fun AnalyticsScopeWithStandardCoupons.toLoadCouponScenario(
    coupon: Coupon,
    product: EnrichedProduct,
    position: Int,
    basketId: BasketIDType.ScanBagGo
): Scenario = LoadCouponDomainScenario(
    this, CouponAnalyticUtil.getCoupon(coupon), bagCouponAnalytics(product, basketId), position,
    ModalityType.IN_STORE, isUserImmersed = true
)

/**
 * The details of the coupon of a product in the Scan, Bag & Go bag, opened.
 */
fun AnalyticsScopeWithStandardCoupons.toViewCouponScenario(
    coupon: Coupon,
    product: EnrichedProduct,
    position: Int,
    basketId: BasketIDType.ScanBagGo
): Scenario = ViewCouponDomainScenario(
    this, CouponAnalyticUtil.getCoupon(coupon), bagCouponAnalytics(product, basketId),
    ModalityType.IN_STORE, position, isUserImmersed = true
)

private fun bagCouponAnalytics(product: EnrichedProduct, basketId: BasketIDType.ScanBagGo) = CouponAnalytics(
    search = CouponAnalyticsSearch(value = "", type = SearchType.Natural, id = basketId.basketId),
    product = CouponAnalyticsProduct(product)
)
