package com.taltelin.mobile.coupon.common.view

/**
 * Implemented by views that show when a coupon ends, when it was last redeemed, and the message
 * left by the last change made to it.
 */
interface ViewWithCouponMetadata {
    var expiryText: CharSequence?
    var expiryContentDescription: CharSequence?
    var daysLeftText: CharSequence?
    var feedbackMessage: CharSequence?
    var isFeedbackPositive: Boolean
    var lastRedemptionText: CharSequence?
    var lastRedemptionContentDescription: CharSequence?
    var isSpecial: Boolean
    fun setSpecialCouponOnClickListener(listener: () -> Unit)
}
