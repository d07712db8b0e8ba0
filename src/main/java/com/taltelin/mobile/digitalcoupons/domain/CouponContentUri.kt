package com.taltelin.mobile.digitalcoupons.domain

import android.net.Uri

/**
 * Addresses of the device's coupon store; observers of [CONTENT_URI_COUPON_DATABASE] are told
 * when stored coupons change (clipped, unclipped, refreshed).
 */
object CouponContentUri {
    private const val AUTHORITY = "com.taltelin.mobile.coupons"

    @JvmField
    val CONTENT_URI_COUPON_DATABASE: Uri = Uri.parse("content://$AUTHORITY")

    @JvmField
    val CONTENT_URI_COUPONS: Uri = Uri.withAppendedPath(CONTENT_URI_COUPON_DATABASE, "coupons")

    /** A single stored coupon, with its row id appended. */
    @JvmField
    val CONTENT_URI_SPECIFIC_COUPON: Uri = Uri.withAppendedPath(CONTENT_URI_COUPON_DATABASE, "coupon")
}
