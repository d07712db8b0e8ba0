package com.taltelin.mobile.digitalcoupons.model.state

import com.taltelin.mobile.commons.coupon.domains.QualifyingProductsState
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * A coupon as a list shows it: whether it is on the shopper's card, and where its qualifying
 * products are (null where the list shows none).
 */
data class StatefulCoupon(
    val coupon: Coupon,
    val state: CouponState,
    val qualifyingProductState: QualifyingProductsState? = null
)
