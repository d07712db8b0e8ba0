/*
 * create() wraps a Retrofit provider. get() takes a Retrofit from that provider and passes it to
 * the static provideCheckoutService, which calls the module object's method.
 */
package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.checkout.CheckoutService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies CheckoutService from the provided Retrofit through the CheckoutServiceAPIModule object.
 * Each get() creates a new service.
 */
public final class CheckoutServiceAPIModule_ProvideCheckoutServiceFactory implements Factory<CheckoutService> {
  private final Provider<Retrofit> retrofitProvider;

  public CheckoutServiceAPIModule_ProvideCheckoutServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckoutService get() {
    // Retrofit is taken from the provider on each get(), not when the factory is built.
    return provideCheckoutService(retrofitProvider.get());
  }

  public static CheckoutServiceAPIModule_ProvideCheckoutServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutServiceAPIModule_ProvideCheckoutServiceFactory(retrofitProvider);
  }

  public static CheckoutService provideCheckoutService(Retrofit retrofit) {
    // The Kotlin object's method is reached through INSTANCE. A null result throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CheckoutServiceAPIModule.INSTANCE.provideCheckoutService(retrofit));
  }
}
