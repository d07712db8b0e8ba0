package com.taltelin.mobile.searchhistory.dagger

import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.searchhistory.SearchHistoryContract
import com.taltelin.mobile.searchhistory.presenter.SearchHistoryPresenterImpl
import dagger.Module
import dagger.Provides

/**
 * Search history for the screens that include it. The history repository
 * (ProductSearchHistoryRepository) is constructor-injected, so the in-store search needs nothing
 * more from this module; the predictive options page gets its presenter here.
 */
@Module
class SearchHistoryModule {

    @Provides
    fun provideSearchHistoryPresenter(
        previousSearchesRepository: PreviousSearchesRepository,
        searchCategoryCacheManager: SearchCategoryCacheManager
    ): SearchHistoryContract.Presenter =
        SearchHistoryPresenterImpl(previousSearchesRepository, searchCategoryCacheManager)
}
