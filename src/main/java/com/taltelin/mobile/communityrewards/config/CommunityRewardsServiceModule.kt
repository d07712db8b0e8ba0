/*
 * Dagger module that exposes the community rewards API to the dependency graph.
 */
package com.taltelin.mobile.communityrewards.config

import com.taltelin.mobile.communityrewards.service.CommunityRewardsApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class CommunityRewardsServiceModule {
    /**
     * Unscoped, so each injection request calls Retrofit.create again.
     */
    @Provides
    fun provideCommunityRewardsApi(retrofit: Retrofit): CommunityRewardsApi = retrofit.create(CommunityRewardsApi::class.java)
}
