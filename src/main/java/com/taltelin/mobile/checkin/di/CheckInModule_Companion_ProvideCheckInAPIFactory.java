/*
 * Supplies the CheckInApi by passing a Retrofit, fetched from its provider on each get(), to the
 * companion object's provideCheckInAPI method.
 */
package com.taltelin.mobile.checkin.di;

import com.taltelin.mobile.checkin.network.CheckInApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CheckInModule_Companion_ProvideCheckInAPIFactory implements Factory<CheckInApi> {
  private final Provider<Retrofit> retrofitProvider;

  public CheckInModule_Companion_ProvideCheckInAPIFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckInApi get() {
    return provideCheckInAPI(retrofitProvider.get());
  }

  public static CheckInModule_Companion_ProvideCheckInAPIFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CheckInModule_Companion_ProvideCheckInAPIFactory(retrofitProvider);
  }

  public static CheckInApi provideCheckInAPI(Retrofit retrofit) {
    // A null result from the companion method fails here with a NullPointerException carrying this
    // message, instead of reaching an injection target.
    return Preconditions.checkNotNull(CheckInModule.Companion.provideCheckInAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
