/*
 * Supplies RewardsApi for injection. On each get() it takes a Retrofit from its provider, calls
 * RewardsModule.provideRewardsApi with it, and rejects a null result.
 */
package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.service.RewardsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RewardsModule_ProvideRewardsApiFactory implements Factory<RewardsApi> {
  /**
   * The module is held as an instance rather than a provider because provideRewardsApi is called
   * on this module object.
   */
  private final RewardsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RewardsModule_ProvideRewardsApiFactory(RewardsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RewardsApi get() {
    return provideRewardsApi(module, retrofitProvider.get());
  }

  public static RewardsModule_ProvideRewardsApiFactory create(RewardsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RewardsModule_ProvideRewardsApiFactory(module, retrofitProvider);
  }

  public static RewardsApi provideRewardsApi(RewardsModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws with this message, so a null RewardsApi
    // never reaches a consumer.
    return Preconditions.checkNotNull(instance.provideRewardsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
