/*
 * Builds a RecommendationsRepository for Dagger from five dependencies: the carousel service,
 * configuration, product repository, enriched product fetcher and context. get() resolves all five
 * providers on each call and passes the results in constructor order to newInstance, so this
 * factory keeps no instance of its own. Dagger wires the factory from providers through create,
 * and newInstance lets callers that hold the objects build the repository directly.
 */
package com.taltelin.mobile.modifyorder.network;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.service.ProductDetailsCarouselService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsRepository_Factory implements Factory<RecommendationsRepository> {
  /**
   * The carousel service reaches the repository as its api argument.
   */
  private final Provider<ProductDetailsCarouselService> apiProvider;

  private final Provider<ConfigurationComponent> configProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<TaltelinContext> kontextProvider;

  public RecommendationsRepository_Factory(
      Provider<ProductDetailsCarouselService> apiProvider,
      Provider<ConfigurationComponent> configProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> kontextProvider) {
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.kontextProvider = kontextProvider;
  }

  @Override
  public RecommendationsRepository get() {
    // Each provider is queried once per call, in argument order. All five parameter types differ,
    // so the compiler rejects any argument put in the wrong place.
    return newInstance(apiProvider.get(), configProvider.get(), productRepositoryProvider.get(), productFetcherProvider.get(), kontextProvider.get());
  }

  public static RecommendationsRepository_Factory create(
      Provider<ProductDetailsCarouselService> apiProvider,
      Provider<ConfigurationComponent> configProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<TaltelinContext> kontextProvider) {
    // Same as calling the constructor, but gives a static entry point that mirrors newInstance.
    return new RecommendationsRepository_Factory(apiProvider, configProvider, productRepositoryProvider, productFetcherProvider, kontextProvider);
  }

  public static RecommendationsRepository newInstance(ProductDetailsCarouselService api,
      ConfigurationComponent config, ProductRepository productRepository,
      EnrichedProductFetcher productFetcher, TaltelinContext kontext) {
    // Arguments go to the constructor unchanged and without null checks.
    return new RecommendationsRepository(api, config, productRepository, productFetcher, kontext);
  }
}
