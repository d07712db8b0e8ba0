/*
 * Supplies a MobileFulfillmentApi to Dagger by taking a Retrofit from its provider and passing it
 * to the held module's provideMobileFulfillmentApi. The static create and
 * provideMobileFulfillmentApi let callers build the factory, or run the provision directly,
 * without going through get.
 */
package com.taltelin.mobile.checkout;

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CheckoutServiceModule_ProvideMobileFulfillmentApiFactory implements Factory<MobileFulfillmentApi> {
  private final CheckoutServiceModule module;

  /**
   * Resolved lazily: a Retrofit is fetched only when get runs, once per call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CheckoutServiceModule_ProvideMobileFulfillmentApiFactory(CheckoutServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileFulfillmentApi get() {
    return provideMobileFulfillmentApi(module, retrofitProvider.get());
  }

  public static CheckoutServiceModule_ProvideMobileFulfillmentApiFactory create(
      CheckoutServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new CheckoutServiceModule_ProvideMobileFulfillmentApiFactory(module, retrofitProvider);
  }

  public static MobileFulfillmentApi provideMobileFulfillmentApi(
      CheckoutServiceModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideMobileFulfillmentApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
