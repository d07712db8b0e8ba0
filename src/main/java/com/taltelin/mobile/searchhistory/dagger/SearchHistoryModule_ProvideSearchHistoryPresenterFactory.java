/*
 * Supplies the search history presenter by calling SearchHistoryModule's provides method with a
 * repository of previous searches and a search category cache manager, both taken from providers.
 * get() resolves both providers and then defers to the static provideSearchHistoryPresenter, which
 * holds the null check. The static form lets callers that already have the dependencies skip the
 * providers.
 */
package com.taltelin.mobile.searchhistory.dagger;

import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchHistoryModule_ProvideSearchHistoryPresenterFactory implements Factory<SearchHistoryContract.Presenter> {
  private final SearchHistoryModule module;

  private final Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider;

  private final Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider;

  public SearchHistoryModule_ProvideSearchHistoryPresenterFactory(SearchHistoryModule module,
      Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    this.module = module;
    this.previousSearchesRepositoryProvider = previousSearchesRepositoryProvider;
    this.searchCategoryCacheManagerProvider = searchCategoryCacheManagerProvider;
  }

  @Override
  public SearchHistoryContract.Presenter get() {
    // Both providers are resolved anew on every get() call, and this factory keeps no result, so
    // any caching depends on the scope applied around it.
    return provideSearchHistoryPresenter(module, previousSearchesRepositoryProvider.get(), searchCategoryCacheManagerProvider.get());
  }

  public static SearchHistoryModule_ProvideSearchHistoryPresenterFactory create(
      SearchHistoryModule module,
      Provider<PreviousSearchesRepository> previousSearchesRepositoryProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    return new SearchHistoryModule_ProvideSearchHistoryPresenterFactory(module, previousSearchesRepositoryProvider, searchCategoryCacheManagerProvider);
  }

  public static SearchHistoryContract.Presenter provideSearchHistoryPresenter(
      SearchHistoryModule instance, PreviousSearchesRepository previousSearchesRepository,
      SearchCategoryCacheManager searchCategoryCacheManager) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null presenter never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideSearchHistoryPresenter(previousSearchesRepository, searchCategoryCacheManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
