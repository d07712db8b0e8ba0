/*
 * Supplies the communications API to Dagger. Each get() takes a Retrofit from its provider and
 * passes it to the module's provideCommunicationsApi, through a static method that callers without
 * a factory instance can also use. That method throws a NullPointerException with the @Provides
 * message if the module returns null.
 */
package com.taltelin.mobile.communications.config;

import com.taltelin.mobile.communications.service.CommunicationsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CommunicationsProviderModule_ProvideCommunicationsApiFactory implements Factory<CommunicationsApi> {
  private final CommunicationsProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommunicationsProviderModule_ProvideCommunicationsApiFactory(
      CommunicationsProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunicationsApi get() {
    // Nothing is cached here, so every get() asks the Retrofit provider again and returns whatever
    // the module creates from it.
    return provideCommunicationsApi(module, retrofitProvider.get());
  }

  public static CommunicationsProviderModule_ProvideCommunicationsApiFactory create(
      CommunicationsProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new CommunicationsProviderModule_ProvideCommunicationsApiFactory(module, retrofitProvider);
  }

  public static CommunicationsApi provideCommunicationsApi(CommunicationsProviderModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCommunicationsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
