package com.taltelin.mobile.commons.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Delegates to EmpathySearchApiModule for the EmpathySearchApi. Written by hand in Dagger's
 * generated style: Dagger makes no factories for a module it reads from compiled classes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EmpathySearchApiModule_ProvideEmpathySearchApiFactory implements Factory<EmpathySearchApi> {
  private final EmpathySearchApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EmpathySearchApiModule_ProvideEmpathySearchApiFactory(EmpathySearchApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmpathySearchApi get() {
    return provideEmpathySearchApi(module, retrofitProvider.get());
  }

  public static EmpathySearchApiModule_ProvideEmpathySearchApiFactory create(
      EmpathySearchApiModule module, Provider<Retrofit> retrofitProvider) {
    return new EmpathySearchApiModule_ProvideEmpathySearchApiFactory(module, retrofitProvider);
  }

  public static EmpathySearchApi provideEmpathySearchApi(EmpathySearchApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideEmpathySearchApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
