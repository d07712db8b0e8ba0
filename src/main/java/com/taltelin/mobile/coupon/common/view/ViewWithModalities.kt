package com.taltelin.mobile.coupon.common.view

/** Implemented by views that show the ways of shopping a coupon can be redeemed with. */
interface ViewWithModalities {
    var modalityText: CharSequence?
    var modalityContentDescription: CharSequence?
}
