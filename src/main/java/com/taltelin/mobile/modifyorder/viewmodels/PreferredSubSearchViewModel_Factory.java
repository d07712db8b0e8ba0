/*
 * Builds PreferredSubSearchViewModel objects from a SearchRepository and a
 * RecommendationsRepository supplied by providers. get() resolves both providers and hands them to
 * newInstance, which calls the constructor, so every get() returns a separate view model.
 */
package com.taltelin.mobile.modifyorder.viewmodels;

import com.taltelin.mobile.home.search.repository.SearchRepository;
import com.taltelin.mobile.modifyorder.network.RecommendationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferredSubSearchViewModel_Factory implements Factory<PreferredSubSearchViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<RecommendationsRepository> recommendationsRepoProvider;

  public PreferredSubSearchViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<RecommendationsRepository> recommendationsRepoProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.recommendationsRepoProvider = recommendationsRepoProvider;
  }

  @Override
  public PreferredSubSearchViewModel get() {
    // Both providers are resolved on every call, and nothing is cached between calls.
    return newInstance(searchRepositoryProvider.get(), recommendationsRepoProvider.get());
  }

  public static PreferredSubSearchViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RecommendationsRepository> recommendationsRepoProvider) {
    return new PreferredSubSearchViewModel_Factory(searchRepositoryProvider, recommendationsRepoProvider);
  }

  /**
   * Static, so a caller that already holds both repositories can build the view model without
   * wrapping them in providers.
   */
  public static PreferredSubSearchViewModel newInstance(SearchRepository searchRepository,
      RecommendationsRepository recommendationsRepo) {
    return new PreferredSubSearchViewModel(searchRepository, recommendationsRepo);
  }
}
