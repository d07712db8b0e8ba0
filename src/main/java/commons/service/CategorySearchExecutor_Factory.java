/*
 * Builds CategorySearchExecutor objects from six dependencies. The factory keeps one Provider per
 * constructor argument. get resolves each provider and passes the results to newInstance, which
 * calls the constructor directly. create is a static twin of the constructor. newInstance can also
 * be called on its own when the six values are already at hand.
 */
package commons.service;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.ProductRepository;
import com.taltelin.mobile.commons.service.BaseInclusionsAdapter;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategorySearchExecutor_Factory implements Factory<CategorySearchExecutor> {
  private final Provider<ProductCatalogApi> productCatalogEndpointProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<EnrichedProductFetcher> productFetcherProvider;

  private final Provider<BaseInclusionsAdapter> inclusionsAdapterProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Only stores the six providers and asks none of them for a value, so building the factory
   * creates no dependencies until get runs.
   */
  public CategorySearchExecutor_Factory(
      Provider<ProductCatalogApi> productCatalogEndpointProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<BaseInclusionsAdapter> inclusionsAdapterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.productCatalogEndpointProvider = productCatalogEndpointProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productFetcherProvider = productFetcherProvider;
    this.inclusionsAdapterProvider = inclusionsAdapterProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public CategorySearchExecutor get() {
    // Providers are read in the order catalog API, context, fetcher, inclusions adapter,
    // configuration, repository, which must match newInstance's parameter order. No result is
    // cached, so each get call queries all six providers again and returns a newly constructed
    // executor.
    return newInstance(productCatalogEndpointProvider.get(), taltelinContextProvider.get(), productFetcherProvider.get(), inclusionsAdapterProvider.get(), configurationComponentProvider.get(), productRepositoryProvider.get());
  }

  public static CategorySearchExecutor_Factory create(
      Provider<ProductCatalogApi> productCatalogEndpointProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<EnrichedProductFetcher> productFetcherProvider,
      Provider<BaseInclusionsAdapter> inclusionsAdapterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new CategorySearchExecutor_Factory(productCatalogEndpointProvider, taltelinContextProvider, productFetcherProvider, inclusionsAdapterProvider, configurationComponentProvider, productRepositoryProvider);
  }

  /**
   * There is no null check on this path; the given values go straight to the
   * CategorySearchExecutor constructor in the same order.
   */
  public static CategorySearchExecutor newInstance(ProductCatalogApi productCatalogEndpoint,
      TaltelinContext taltelinContext, EnrichedProductFetcher productFetcher,
      BaseInclusionsAdapter inclusionsAdapter, ConfigurationComponent configurationComponent,
      ProductRepository productRepository) {
    return new CategorySearchExecutor(productCatalogEndpoint, taltelinContext, productFetcher, inclusionsAdapter, configurationComponent, productRepository);
  }
}
