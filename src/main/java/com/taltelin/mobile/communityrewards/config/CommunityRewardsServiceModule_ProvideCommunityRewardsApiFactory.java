/*
 * Supplies the community rewards API to Dagger. get() fetches a Retrofit from its provider on
 * every call and passes it to the module's provideCommunityRewardsApi. The static
 * provideCommunityRewardsApi does the same for callers that hold only a module instance.
 */
package com.taltelin.mobile.communityrewards.config;

import com.taltelin.mobile.communityrewards.service.CommunityRewardsApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CommunityRewardsServiceModule_ProvideCommunityRewardsApiFactory implements Factory<CommunityRewardsApi> {
  private final CommunityRewardsServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CommunityRewardsServiceModule_ProvideCommunityRewardsApiFactory(
      CommunityRewardsServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityRewardsApi get() {
    return provideCommunityRewardsApi(module, retrofitProvider.get());
  }

  public static CommunityRewardsServiceModule_ProvideCommunityRewardsApiFactory create(
      CommunityRewardsServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new CommunityRewardsServiceModule_ProvideCommunityRewardsApiFactory(module, retrofitProvider);
  }

  public static CommunityRewardsApi provideCommunityRewardsApi(CommunityRewardsServiceModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException carrying this message, so a Factory
    // never hands out null.
    return Preconditions.checkNotNull(instance.provideCommunityRewardsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
