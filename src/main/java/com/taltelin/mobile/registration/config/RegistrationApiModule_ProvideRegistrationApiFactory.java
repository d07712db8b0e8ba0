/*
 * Supplies RegistrationApi by calling provideRegistrationApi on a stored RegistrationApiModule
 * instance, passing a Retrofit taken from its provider. Unlike a static provider method, the
 * module object itself is kept, and the same instance serves every get() call. Only the Retrofit
 * is resolved again on each call.
 */
package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.registration.service.RegistrationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegistrationApiModule_ProvideRegistrationApiFactory implements Factory<RegistrationApi> {
  private final RegistrationApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RegistrationApiModule_ProvideRegistrationApiFactory(RegistrationApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationApi get() {
    return provideRegistrationApi(module, retrofitProvider.get());
  }

  public static RegistrationApiModule_ProvideRegistrationApiFactory create(
      RegistrationApiModule module, Provider<Retrofit> retrofitProvider) {
    return new RegistrationApiModule_ProvideRegistrationApiFactory(module, retrofitProvider);
  }

  public static RegistrationApi provideRegistrationApi(RegistrationApiModule instance,
      Retrofit retrofit) {
    // If the module returns null, this call throws NullPointerException instead of handing null to
    // the injected class.
    return Preconditions.checkNotNull(instance.provideRegistrationApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
