package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.commons.service.EmpathySearchApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the Empathy suggestions service through HomeSearchViewModelModule. Written by hand in
 * Dagger's generated style: Dagger makes no factories for a module it reads from compiled classes.
 */
public final class HomeSearchViewModelModule_ProvideEmpathySearchApiFactory implements Factory<EmpathySearchApi> {
  private final Provider<Retrofit> retrofitProvider;

  public HomeSearchViewModelModule_ProvideEmpathySearchApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmpathySearchApi get() {
    return provideEmpathySearchApi(retrofitProvider.get());
  }

  public static HomeSearchViewModelModule_ProvideEmpathySearchApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new HomeSearchViewModelModule_ProvideEmpathySearchApiFactory(retrofitProvider);
  }

  public static EmpathySearchApi provideEmpathySearchApi(Retrofit retrofit) {
    return HomeSearchViewModelModule.Companion.provideEmpathySearchApi(retrofit);
  }
}
