package com.taltelin.mobile.heroPromotion.service.ws

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Makes the hero promotion service from the app's Retrofit.
 */
@Module
class HeroPromotionApiModule {

    @Provides
    fun provideApi(retrofit: Retrofit): HeroPromotionApi = retrofit.create(HeroPromotionApi::class.java)
}
