package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The reported facts about a coupon in a scenario. Each kind of scenario has its own builder.
 */
sealed class CouponValueBuilder {

    data class ViewCouponCoupon(
        val coupon: BaseCoupon,
        val couponClickForDetails: Boolean,
        val isCouponFromCouponsSection: CouponSection,
        val couponKPM: CouponKPM,
        val couponModality: Modalities,
        val couponPageDepartment: String,
        val couponShelfId: String
    ) : CouponValueBuilder()

    /**
     * A coupon that goes with a product added to the cart.
     */
    data class AddToCartCoupon(val coupon: BaseCoupon) : CouponValueBuilder()
}
