package com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model

/**
 * The kind of products the recommendations service is asked for about a product.
 */
enum class RecommendationsType {
    /** Products like the given one (the product page's similar items, a substitute's choices). */
    SIMILAR_ITEMS
}
