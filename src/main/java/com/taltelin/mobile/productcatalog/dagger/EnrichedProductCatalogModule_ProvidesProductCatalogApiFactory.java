/*
 * Supplies ProductCatalogApi to Dagger through the module. get() takes Retrofit from its provider
 * on each call and passes it to the module method, while the static create and
 * providesProductCatalogApi let a component build the factory or call the module directly.
 */
package com.taltelin.mobile.productcatalog.dagger;

import com.taltelin.mobile.commons.service.ProductCatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that obtains the ProductCatalogApi from the module on every get().
 */
public final class EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory implements Factory<ProductCatalogApi> {
  private final EnrichedProductCatalogModule module;

  /**
   * Read on each get(), not at construction, so Retrofit is resolved only when an API is asked
   * for.
   */
  private final Provider<Retrofit> retrofitProvider;

  public EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory(
      EnrichedProductCatalogModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductCatalogApi get() {
    return providesProductCatalogApi(module, retrofitProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory create(
      EnrichedProductCatalogModule module, Provider<Retrofit> retrofitProvider) {
    return new EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory(module, retrofitProvider);
  }

  public static ProductCatalogApi providesProductCatalogApi(
      EnrichedProductCatalogModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message, because the binding is
    // not @Nullable.
    return Preconditions.checkNotNull(instance.providesProductCatalogApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
