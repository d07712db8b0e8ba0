package com.taltelin.mobile.search.category.service

import com.taltelin.mobile.modality.ModalityChangedAction
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject
import javax.inject.Provider

/**
 * When the customer shops at another store, fetches that store's search categories, which the
 * category strip and the all-categories screen read from the cache. The fetcher is made at each
 * change, with the backend the app is set to at that time.
 */
internal class FetchSearchCategoriesAction @Inject constructor(
    private val searchCategoryFetcher: Provider<SearchCategoryFetcher>
) : ModalityChangedAction {

    override suspend fun onModalityChanged(modality: Modality) {
        searchCategoryFetcher.get().fetchSearchCategories(
            modality.storeNumber,
            modality.divisionNumber,
            modality.storeDetails?.banner
        )
    }
}
