package com.taltelin.mobile.coupon.common.view

import com.taltelin.mobile.coupon.common.model.CouponActionState

/**
 * Implemented by views that show a coupon: its texts, whether it is shown and enabled, and its
 * action button (clip or unclip) with the label shown while a change is pending.
 */
interface ViewWithBaseCoupon {
    var isVisible: Boolean
    var isCouponEnabled: Boolean
    var titleText: CharSequence?
    var descriptionText: CharSequence?
    var rootContentDescription: CharSequence?
    var actionState: CouponActionState
    var isPending: Boolean
    var pendingText: CharSequence?
    var isActionVisible: Boolean
    var isActionEnabled: Boolean
    var isActionLoading: Boolean
    var isActionIndicatorMode: Boolean
    fun setActionOnClickListener(listener: () -> Unit)
    fun setOnClickListener(listener: () -> Unit)
}
