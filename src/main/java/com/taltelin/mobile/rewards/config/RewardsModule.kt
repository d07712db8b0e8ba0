package com.taltelin.mobile.rewards.config

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.rewards.service.RewardsApi
import com.taltelin.mobile.rewards.util.RewardsPreferences
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the rewards service and what the rewards screen keeps on the device.
 */
@Module
class RewardsModule {

    @Provides
    fun provideRewardsApi(retrofit: Retrofit): RewardsApi = retrofit.create(RewardsApi::class.java)

    @Provides
    fun provideRewardsPreferences(taltelinContext: TaltelinContext): RewardsPreferences =
        RewardsPreferences(taltelinContext.applicationContext)
}
