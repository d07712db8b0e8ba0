/*
 * Supplies the weekly ad web API: get() takes the Retrofit instance from its provider and hands it
 * to WeeklyAdsModule.provideWeeklyAdsApi, which makes the service with Retrofit.create.
 */
package com.taltelin.mobile.weeklyads.di;

import com.taltelin.mobile.circular.service.WeeklyAdsApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies WeeklyAdsApi by delegating to WeeklyAdsModule.provideWeeklyAdsApi.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsApiFactory implements Factory<WeeklyAdsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public WeeklyAdsModule_ProvideWeeklyAdsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeeklyAdsApi get() {
    // Each call asks the provider again and has Retrofit.create build a new service object.
    return provideWeeklyAdsApi(retrofitProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdsApiFactory(retrofitProvider);
  }

  public static WeeklyAdsApi provideWeeklyAdsApi(Retrofit retrofit) {
    // A null service from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(WeeklyAdsModule.provideWeeklyAdsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
