/*
 * Supplies ShippingService to Dagger from the Retrofit instance in retrofitProvider. Calls to get
 * go to the static provideShippingService, which delegates to NewCheckoutModule's companion and
 * rejects a null result.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.service.api.ShippingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NewCheckoutModule_Companion_ProvideShippingServiceFactory implements Factory<ShippingService> {
  private final Provider<Retrofit> retrofitProvider;

  public NewCheckoutModule_Companion_ProvideShippingServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShippingService get() {
    // Retrofit is read only when a service is requested, not when the factory is built.
    return provideShippingService(retrofitProvider.get());
  }

  public static NewCheckoutModule_Companion_ProvideShippingServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NewCheckoutModule_Companion_ProvideShippingServiceFactory(retrofitProvider);
  }

  public static ShippingService provideShippingService(Retrofit retrofit) {
    // A null result throws NullPointerException with this message, since the provider method is
    // not marked Nullable.
    return Preconditions.checkNotNull(NewCheckoutModule.Companion.provideShippingService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
