/*
 * Holds raw predictive search results together with the cart products converted from them.
 */
package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.domains.CartProduct

data class SuggestSearchResult(val products: EnrichedProductResults, val cartProducts: List<CartProduct>)
