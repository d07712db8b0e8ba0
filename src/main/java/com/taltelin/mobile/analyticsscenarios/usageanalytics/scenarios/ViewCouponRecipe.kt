package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether a coupon was viewed from a recipe. */
sealed class ViewCouponRecipe {
    object IsNotFromRecipe : ViewCouponRecipe()
}
