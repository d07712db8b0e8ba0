/*
 * Builds a CategoriesViewModel with a cache manager drawn from its provider on each get(), so each
 * call returns a new view model. newInstance lets callers construct one from a cache manager they
 * already hold.
 */
package com.taltelin.mobile.search.category.viewmodel;

import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {
  private final Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider;

  public CategoriesViewModel_Factory(
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    this.searchCategoryCacheManagerProvider = searchCategoryCacheManagerProvider;
  }

  @Override
  public CategoriesViewModel get() {
    // The provider is read on every call rather than once in the constructor, so the cache
    // manager's own scope decides whether view models share it.
    return newInstance(searchCategoryCacheManagerProvider.get());
  }

  public static CategoriesViewModel_Factory create(
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider) {
    return new CategoriesViewModel_Factory(searchCategoryCacheManagerProvider);
  }

  public static CategoriesViewModel newInstance(
      SearchCategoryCacheManager searchCategoryCacheManager) {
    return new CategoriesViewModel(searchCategoryCacheManager);
  }
}
