/*
 * Supplies SearchClient instances for Dagger. The factory holds one Provider per constructor
 * dependency, and each get() call pulls a value from every provider and hands them, in a fixed
 * order, to newInstance, which calls the SearchClient constructor. create wraps the providers into
 * a factory, while newInstance builds a client directly from ready values. Whether a dependency is
 * shared or fresh depends on each provider's own scoping.
 */
package com.taltelin.mobile.commons.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchClient_Factory implements Factory<SearchClient> {
  /**
   * Providers are stored, not resolved, so no dependency is created until get() runs.
   */
  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<EmpathySearchApi> empathySearchApiProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductSearchEventHelper> productSearchEventHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public SearchClient_Factory(Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<EmpathySearchApi> empathySearchApiProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductSearchEventHelper> productSearchEventHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.empathySearchApiProvider = empathySearchApiProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productSearchEventHelperProvider = productSearchEventHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  /**
   * Resolves all seven providers on each call, so every call builds a new SearchClient; this
   * factory keeps no instance of its own.
   */
  @Override
  public SearchClient get() {
    // Argument order must match the SearchClient constructor. The seven parameter types all
    // differ, so a swapped argument fails to compile rather than passing the wrong value.
    return newInstance(productCatalogApiProvider.get(), empathySearchApiProvider.get(), productFetcherProvider.get(), taltelinContextProvider.get(), productSearchEventHelperProvider.get(), configurationComponentProvider.get(), productRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It does not check the providers for null, so
   * a null provider fails only when get() dereferences it.
   */
  public static SearchClient_Factory create(
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<EmpathySearchApi> empathySearchApiProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductSearchEventHelper> productSearchEventHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new SearchClient_Factory(productCatalogApiProvider, empathySearchApiProvider, productFetcherProvider, taltelinContextProvider, productSearchEventHelperProvider, configurationComponentProvider, productRepositoryProvider);
  }

  /**
   * Builds a SearchClient straight from already resolved dependencies, without going through any
   * provider.
   */
  public static SearchClient newInstance(ProductCatalogApi productCatalogApi,
      EmpathySearchApi empathySearchApi, EnrichedProductFetcher productFetcher,
      TaltelinContext taltelinContext, ProductSearchEventHelper productSearchEventHelper,
      ConfigurationComponent configurationComponent, ProductRepository productRepository) {
    return new SearchClient(productCatalogApi, empathySearchApi, productFetcher, taltelinContext, productSearchEventHelper, configurationComponent, productRepository);
  }
}
