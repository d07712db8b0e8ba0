/*
 * Models the three outcomes of a recommendations request; only Success carries the list of
 * enriched products.
 */
package com.taltelin.mobile.modifyorder.network

import com.taltelin.mobile.commons.domains.EnrichedProduct

sealed class RecommendationsNetworkState {
    object Loading : RecommendationsNetworkState()
    data class Success(val data: List<EnrichedProduct>) : RecommendationsNetworkState()
    object Failure : RecommendationsNetworkState()
}
