package com.taltelin.mobile.coupon.common.model

import androidx.annotation.StringRes
import com.taltelin.mobile.R

/** What a coupon's action button does, with the text it shows. */
sealed class CouponActionState(@StringRes val text: Int) {

    sealed class Unclipped(@StringRes text: Int) : CouponActionState(text) {
        /** Clips the coupon to the card. */
        object Standard : Unclipped(R.string.coupon_clip)
    }

    /** Takes the coupon off the card. */
    object Clipped : CouponActionState(R.string.coupon_unclip)
}
