package com.taltelin.mobile.modifyorder.datamodel.state

import com.taltelin.mobile.commons.domains.EnrichedProduct

/**
 * The state of a search for a preferred substitute: under way, its products (possibly none), or
 * failed.
 */
sealed class SearchNetworkState {
    object Loading : SearchNetworkState()
    data class Success(val data: List<EnrichedProduct>) : SearchNetworkState()
    object Failure : SearchNetworkState()
}
