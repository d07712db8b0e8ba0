/*
 * Supplies a PredictiveSearchClient for dependency injection by passing a ProductCatalogApi and a
 * ProductSearchEventHelper, taken from their providers, to the module's
 * providesPredictiveSearchClient method. The create method builds the factory from the module and
 * both providers, and get performs the lookup. The static providesPredictiveSearchClient method
 * runs the same call without a factory instance and rejects a null result.
 */
package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.ProductSearchEventHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory implements Factory<PredictiveSearchClient> {
  private final EnrichedProductCatalogModule module;

  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<ProductSearchEventHelper> productSearchEventHelperProvider;

  public EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory(
      EnrichedProductCatalogModule module, Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    this.module = module;
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.productSearchEventHelperProvider = productSearchEventHelperProvider;
  }

  @Override
  public PredictiveSearchClient get() {
    // Both providers are asked again on every call and nothing is cached here, so whether callers
    // share one client depends on those providers and the module.
    return providesPredictiveSearchClient(module, productCatalogApiProvider.get(), productSearchEventHelperProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory create(
      EnrichedProductCatalogModule module, Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ProductSearchEventHelper> productSearchEventHelperProvider) {
    return new EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory(module, productCatalogApiProvider, productSearchEventHelperProvider);
  }

  public static PredictiveSearchClient providesPredictiveSearchClient(
      EnrichedProductCatalogModule instance, ProductCatalogApi productCatalogApi,
      ProductSearchEventHelper productSearchEventHelper) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesPredictiveSearchClient(productCatalogApi, productSearchEventHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
