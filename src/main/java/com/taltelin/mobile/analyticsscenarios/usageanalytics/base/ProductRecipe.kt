package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product was reached from a recipe.
 */
sealed class ProductRecipe(val value: String) {
    object IsNotRecipe : ProductRecipe("not recipe")
}
