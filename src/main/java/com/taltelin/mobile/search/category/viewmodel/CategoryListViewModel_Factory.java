/*
 * Builds CategoryListViewModel instances for Dagger from a repository provider and an analytics
 * wrapper provider. get resolves both providers on every call and passes them to newInstance, so
 * each call constructs a new view model object. create is the static entry point that builds the
 * factory from the two providers.
 */
package com.taltelin.mobile.search.category.viewmodel;

import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper;
import com.taltelin.mobile.search.category.repository.CategoryListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryListViewModel_Factory implements Factory<CategoryListViewModel> {
  private final Provider<CategoryListRepository> repositoryProvider;

  private final Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider;

  public CategoryListViewModel_Factory(Provider<CategoryListRepository> repositoryProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.searchAnalyticsWrapperProvider = searchAnalyticsWrapperProvider;
  }

  @Override
  public CategoryListViewModel get() {
    // The repository is passed first and the analytics wrapper second, which matches the view
    // model constructor's parameter order.
    return newInstance(repositoryProvider.get(), searchAnalyticsWrapperProvider.get());
  }

  public static CategoryListViewModel_Factory create(
      Provider<CategoryListRepository> repositoryProvider,
      Provider<SearchAnalyticsWrapper> searchAnalyticsWrapperProvider) {
    return new CategoryListViewModel_Factory(repositoryProvider, searchAnalyticsWrapperProvider);
  }

  public static CategoryListViewModel newInstance(CategoryListRepository repository,
      SearchAnalyticsWrapper searchAnalyticsWrapper) {
    return new CategoryListViewModel(repository, searchAnalyticsWrapper);
  }
}
