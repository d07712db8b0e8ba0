package com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model

import com.taltelin.mobile.commons.domains.CartProduct

/**
 * One group of recommended products the recommendations service gives for a product.
 *
 * @property items the group's products, best match first
 */
data class RecommendationsItem(val items: List<CartProduct>)
