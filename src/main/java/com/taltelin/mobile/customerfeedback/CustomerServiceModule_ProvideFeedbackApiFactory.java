/*
 * Supplies CustomerServiceFeedbackApi by taking a Retrofit instance from its provider on each get
 * and passing it to CustomerServiceModule.provideFeedbackApi, rejecting a null result.
 */
package com.taltelin.mobile.customerfeedback;

import com.taltelin.mobile.customerfeedback.service.ws.CustomerServiceFeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CustomerServiceModule_ProvideFeedbackApiFactory implements Factory<CustomerServiceFeedbackApi> {
  private final CustomerServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CustomerServiceModule_ProvideFeedbackApiFactory(CustomerServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerServiceFeedbackApi get() {
    // The Retrofit provider is consulted on every call, and no API instance is cached here.
    return provideFeedbackApi(module, retrofitProvider.get());
  }

  public static CustomerServiceModule_ProvideFeedbackApiFactory create(CustomerServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CustomerServiceModule_ProvideFeedbackApiFactory(module, retrofitProvider);
  }

  public static CustomerServiceFeedbackApi provideFeedbackApi(CustomerServiceModule instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null.
    return Preconditions.checkNotNull(instance.provideFeedbackApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
