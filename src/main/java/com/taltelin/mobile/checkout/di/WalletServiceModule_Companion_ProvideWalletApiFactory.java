/*
 * Yields a WalletService for Dagger. Each get asks the Retrofit provider for an instance and hands
 * it to WalletServiceModule.Companion.provideWalletApi, then returns that result after a null
 * check.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.payment.WalletService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WalletServiceModule_Companion_ProvideWalletApiFactory implements Factory<WalletService> {
  private final Provider<Retrofit> retrofitProvider;

  public WalletServiceModule_Companion_ProvideWalletApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletService get() {
    return provideWalletApi(retrofitProvider.get());
  }

  public static WalletServiceModule_Companion_ProvideWalletApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new WalletServiceModule_Companion_ProvideWalletApiFactory(retrofitProvider);
  }

  public static WalletService provideWalletApi(Retrofit retrofit) {
    // A null return fails here with NullPointerException and this message rather than reaching
    // consumers.
    return Preconditions.checkNotNull(WalletServiceModule.Companion.provideWalletApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
