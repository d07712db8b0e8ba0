/*
 * Supplies a GiftCardService for Dagger by fetching a Retrofit instance from its provider and
 * passing it to GiftCardModule's provide method. Each get asks the provider again and calls the
 * module method again.
 */
package com.taltelin.mobile.giftcard;

import com.taltelin.mobile.giftcard.balance.GiftCardService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GiftCardModule_ProvideGiftCardService$app_fredmeyerReleaseFactory implements Factory<GiftCardService> {
  private final Provider<Retrofit> retrofitProvider;

  public GiftCardModule_ProvideGiftCardService$app_fredmeyerReleaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GiftCardService get() {
    return provideInstance(retrofitProvider);
  }

  public static GiftCardService provideInstance(Provider<Retrofit> retrofitProvider) {
    // Fetches the Retrofit instance now and routes it through the null-checking proxy.
    return proxyProvideGiftCardService$app_fredmeyerRelease(retrofitProvider.get());
  }

  public static GiftCardModule_ProvideGiftCardService$app_fredmeyerReleaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new GiftCardModule_ProvideGiftCardService$app_fredmeyerReleaseFactory(retrofitProvider);
  }

  public static GiftCardService provideGiftCardService$app_fredmeyerRelease(Retrofit retrofit) {
    return proxyProvideGiftCardService$app_fredmeyerRelease(retrofit);
  }

  public static GiftCardService proxyProvideGiftCardService$app_fredmeyerRelease(
      Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, because the binding is not marked nullable.
    return Preconditions.checkNotNull(GiftCardModule.provideGiftCardService$app_fredmeyerRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
