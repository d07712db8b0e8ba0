/*
 * Supplies ProductDetailsCarouselService to Dagger with no module instance, since the provider
 * lives in the Kotlin companion object. get() takes Retrofit from its provider on each call and
 * passes it to the companion method; create builds the factory for a component.
 */
package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.service.ProductDetailsCarouselService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductDetailsFeatureModule_Companion_ProvideProductDetailsCarouselServiceFactory implements Factory<ProductDetailsCarouselService> {
  /**
   * Resolved on each get(), so every call creates a new service from Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProductDetailsFeatureModule_Companion_ProvideProductDetailsCarouselServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductDetailsCarouselService get() {
    return provideProductDetailsCarouselService(retrofitProvider.get());
  }

  public static ProductDetailsFeatureModule_Companion_ProvideProductDetailsCarouselServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProductDetailsFeatureModule_Companion_ProvideProductDetailsCarouselServiceFactory(retrofitProvider);
  }

  public static ProductDetailsCarouselService provideProductDetailsCarouselService(Retrofit retrofit) {
    // A null from the companion method throws NullPointerException with this message, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(ProductDetailsFeatureModule.Companion.provideProductDetailsCarouselService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
