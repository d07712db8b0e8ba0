package com.taltelin.mobile.coupon.common.view

/**
 * Implemented by coupon views that mark a featured coupon.
 */
interface ViewWithMonetization {
    var isFeatured: Boolean
}
