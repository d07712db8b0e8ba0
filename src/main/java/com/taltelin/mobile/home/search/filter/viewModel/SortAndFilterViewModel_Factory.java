/*
 * Builds SortAndFilterViewModel instances from two providers, one for the search repository and
 * one for the search analytics wrapper. create and the constructor only store the providers, while
 * get pulls a value from each and passes both to newInstance, which calls the view model
 * constructor directly.
 */
package com.taltelin.mobile.home.search.filter.viewModel;

import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper;
import com.taltelin.mobile.home.search.repository.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortAndFilterViewModel_Factory implements Factory<SortAndFilterViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider;

  public SortAndFilterViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchAnalyticsWrapperProvider = searchAnalyticsWrapperProvider;
  }

  @Override
  public SortAndFilterViewModel get() {
    // Both providers are asked on every call, repository first, so whether the same objects come
    // back each time depends on how those providers are bound.
    return newInstance(searchRepositoryProvider.get(), searchAnalyticsWrapperProvider.get());
  }

  public static SortAndFilterViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider) {
    return new SortAndFilterViewModel_Factory(searchRepositoryProvider, searchAnalyticsWrapperProvider);
  }

  public static SortAndFilterViewModel newInstance(SearchRepository searchRepository,
      SearchAnalyticsWrapper searchAnalyticsWrapper) {
    return new SortAndFilterViewModel(searchRepository, searchAnalyticsWrapper);
  }
}
