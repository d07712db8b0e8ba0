/*
 * Supplies the weekly ads DAO by asking the database provider for TaltelinAppDatabase and calling
 * WeeklyAdsModule.provideWeeklyAdsDao on it, which returns database.weeklyAdsDao().
 */
package com.taltelin.mobile.weeklyads.di;

import com.taltelin.mobile.circular.repo.WeeklyAdsDao;
import com.taltelin.mobile.room.TaltelinAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies WeeklyAdsDao by delegating to WeeklyAdsModule.provideWeeklyAdsDao.
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsDaoFactory implements Factory<WeeklyAdsDao> {
  /**
   * Resolved on each get(), so the database is only requested when a DAO is.
   */
  private final Provider<TaltelinAppDatabase> databaseProvider;

  public WeeklyAdsModule_ProvideWeeklyAdsDaoFactory(Provider<TaltelinAppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WeeklyAdsDao get() {
    return provideWeeklyAdsDao(databaseProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdsDaoFactory create(Provider<TaltelinAppDatabase> databaseProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdsDaoFactory(databaseProvider);
  }

  public static WeeklyAdsDao provideWeeklyAdsDao(TaltelinAppDatabase database) {
    // A null DAO from the module ends in a NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(WeeklyAdsModule.provideWeeklyAdsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
