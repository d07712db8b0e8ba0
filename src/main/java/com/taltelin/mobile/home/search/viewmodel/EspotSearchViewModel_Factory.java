/*
 * Creates EspotSearchViewModel instances for Dagger from three providers: the search repository
 * and two search use cases. get() resolves the providers in constructor order on each call and
 * passes the results to newInstance. create and newInstance offer the same construction without an
 * instance, and newInstance needs no providers at all.
 */
package com.taltelin.mobile.home.search.viewmodel;

import com.taltelin.mobile.home.search.repository.SearchRepository;
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseSearchAnalytics;
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseUpdateSearchResults;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EspotSearchViewModel_Factory implements Factory<EspotSearchViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider;

  private final Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider;

  /**
   * Only keeps the providers; none is called until get().
   */
  public EspotSearchViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider,
      Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.useCaseUpdateSearchResultsProvider = useCaseUpdateSearchResultsProvider;
    this.useCaseSearchAnalyticsProvider = useCaseSearchAnalyticsProvider;
  }

  @Override
  public EspotSearchViewModel get() {
    // Each call produces a new view model. Whether the repository and use cases are shared between
    // view models is decided by the provider bindings, not here.
    return newInstance(searchRepositoryProvider.get(), useCaseUpdateSearchResultsProvider.get(), useCaseSearchAnalyticsProvider.get());
  }

  public static EspotSearchViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<UseCaseUpdateSearchResults> useCaseUpdateSearchResultsProvider,
      Provider<UseCaseSearchAnalytics> useCaseSearchAnalyticsProvider) {
    return new EspotSearchViewModel_Factory(searchRepositoryProvider, useCaseUpdateSearchResultsProvider, useCaseSearchAnalyticsProvider);
  }

  public static EspotSearchViewModel newInstance(SearchRepository searchRepository,
      UseCaseUpdateSearchResults useCaseUpdateSearchResults,
      UseCaseSearchAnalytics useCaseSearchAnalytics) {
    // Builds the view model with exactly the three arguments given. Nothing is checked or cached.
    return new EspotSearchViewModel(searchRepository, useCaseUpdateSearchResults, useCaseSearchAnalytics);
  }
}
