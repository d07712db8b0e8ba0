package com.taltelin.mobile.coupon.common.view

/** Implemented by views that show a coupon's long description and its legal terms. */
interface ViewWithCouponDisclaimer {
    var longDescription: CharSequence?
    var legalCode: CharSequence?
}
