package com.taltelin.mobile.weeklyads.di

import android.content.Context
import com.taltelin.mobile.circular.repo.WeeklyAdsDao
import com.taltelin.mobile.circular.service.WeeklyAdsApi
import com.taltelin.mobile.room.TaltelinAppDatabase
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The weekly ad web API on the app's Retrofit, and the app's Room database with its weekly ads DAO.
 */
@Module
object WeeklyAdsModule {

    @JvmStatic
    @Provides
    fun provideWeeklyAdsApi(retrofit: Retrofit): WeeklyAdsApi = retrofit.create(WeeklyAdsApi::class.java)

    @JvmStatic
    @Provides
    fun provideTaltelinAppDatabase(context: Context): TaltelinAppDatabase = TaltelinAppDatabase.getInstance(context)

    @JvmStatic
    @Provides
    fun provideWeeklyAdsDao(database: TaltelinAppDatabase): WeeklyAdsDao = database.weeklyAdsDao()
}
