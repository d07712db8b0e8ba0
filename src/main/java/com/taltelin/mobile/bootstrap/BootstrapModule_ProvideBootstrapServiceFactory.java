/*
 * Supplies a BootstrapService to Dagger by handing the module's provideBootstrapService a Retrofit
 * taken from the Retrofit provider on each get() call. The static create and
 * provideBootstrapService let callers build the factory or reach the module method directly
 * without an instance.
 */
package com.taltelin.mobile.bootstrap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BootstrapModule_ProvideBootstrapServiceFactory implements Factory<BootstrapService> {
  private final BootstrapModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BootstrapModule_ProvideBootstrapServiceFactory(BootstrapModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BootstrapService get() {
    return provideBootstrapService(module, retrofitProvider.get());
  }

  public static BootstrapModule_ProvideBootstrapServiceFactory create(BootstrapModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BootstrapModule_ProvideBootstrapServiceFactory(module, retrofitProvider);
  }

  public static BootstrapService provideBootstrapService(BootstrapModule instance,
      Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // so a null service never reaches an injection target.
    return Preconditions.checkNotNull(instance.provideBootstrapService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
