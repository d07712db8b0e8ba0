/*
 * Builds an in-store search request from the user's active modality and the current banner, runs
 * it through DeepSearchHelper and returns the matched products. The caller gets null when no
 * modality is active and an empty list when the search comes back on its Left side.
 */
package com.taltelin.mobile.instore.v3.interactors

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.service.DeepSearchHelper
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.util.Either
import javax.inject.Inject

class StoreProductSearchManager @Inject constructor(
    private val deepSearchHelper: DeepSearchHelper,
    private val banner: TaltelinBanner,
    private val userModalityManager: UserModalityManager
) {

    /**
     * If the Right result has no results or no items, null is returned too, so callers must treat
     * null apart from empty.
     */
    suspend fun getSearchedProducts(searchTerm: String): List<EnrichedProduct>? {
        val activeModality = userModalityManager.getActiveModality() ?: return null
        val searchRequest = buildSearchRequest(searchTerm, activeModality)
        val result: Either<*, *> = deepSearchHelper.performSynchronousSearch(searchRequest)
        return if (result.isLeft()) {
            emptyList()
        } else {
            (result.right() as com.taltelin.mobile.home.search.model.DeepSearchResult).results?.items
        }
    }

    private fun buildSearchRequest(searchKey: String, modality: Modality) = DeepSearchRequest(
        searchKey,
        0,
        1,
        divisionNumber = modality.divisionNumber,
        storeNumber = modality.storeNumber,
        bannerKey = banner.bannerKey,
        fulfillment = ModalityType.IN_STORE.value,
        resultsCount = ITEM_TO_RETURN,
    )

    companion object {
        // Passed as resultsCount, so each search asks for at most this many items.
        private const val ITEM_TO_RETURN = 30
    }
}
