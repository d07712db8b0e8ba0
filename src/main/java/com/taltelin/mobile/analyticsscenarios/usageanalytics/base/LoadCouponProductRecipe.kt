package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product whose coupon was loaded was reached from a recipe.
 */
sealed class LoadCouponProductRecipe(val value: String) {
    object IsNotRecipe : LoadCouponProductRecipe("not recipe")
}
