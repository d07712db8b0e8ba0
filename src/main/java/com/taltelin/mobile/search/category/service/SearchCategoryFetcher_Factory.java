/*
 * Supplies SearchCategoryFetcher objects to a Dagger graph by keeping one Provider for each
 * constructor dependency and resolving all three on every get call. create builds the factory from
 * those providers. newInstance is the plain constructor call that get delegates to, and it can
 * also be used with dependencies that are already resolved.
 */
package com.taltelin.mobile.search.category.service;

import com.taltelin.mobile.krogerabacus.AbacusClient;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchCategoryFetcher_Factory implements Factory<SearchCategoryFetcher> {
  // Providers are stored rather than values, so each get call asks them again; whether that yields
  // a new or a shared dependency is up to each provider's binding scope.
  private final Provider<SearchCategoriesApi> searchCategoriesApiProvider;

  private final Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider;

  private final Provider<AbacusClient> abacusClientProvider;

  public SearchCategoryFetcher_Factory(
      Provider<SearchCategoriesApi> searchCategoriesApiProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider,
      Provider<AbacusClient> abacusClientProvider) {
    this.searchCategoriesApiProvider = searchCategoriesApiProvider;
    this.searchCategoryCacheManagerProvider = searchCategoryCacheManagerProvider;
    this.abacusClientProvider = abacusClientProvider;
  }

  @Override
  public SearchCategoryFetcher get() {
    // Arguments are resolved in constructor order (API, cache manager, then the AbacusClient), and
    // a new SearchCategoryFetcher is constructed on every call.
    return newInstance(searchCategoriesApiProvider.get(), searchCategoryCacheManagerProvider.get(), abacusClientProvider.get());
  }

  public static SearchCategoryFetcher_Factory create(
      Provider<SearchCategoriesApi> searchCategoriesApiProvider,
      Provider<SearchCategoryCacheManager> searchCategoryCacheManagerProvider,
      Provider<AbacusClient> abacusClientProvider) {
    return new SearchCategoryFetcher_Factory(searchCategoriesApiProvider, searchCategoryCacheManagerProvider, abacusClientProvider);
  }

  public static SearchCategoryFetcher newInstance(SearchCategoriesApi searchCategoriesApi,
      SearchCategoryCacheManager searchCategoryCacheManager, AbacusClient abacusClient) {
    return new SearchCategoryFetcher(searchCategoriesApi, searchCategoryCacheManager, abacusClient);
  }
}
