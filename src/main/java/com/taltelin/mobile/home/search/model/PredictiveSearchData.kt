package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.commons.domains.CartProduct

/**
 * Predictive search result: the term the service searched and the products it matched.
 */
data class PredictiveSearchData(
    val searchTerm: String,
    val cartProducts: List<CartProduct> = emptyList()
)
