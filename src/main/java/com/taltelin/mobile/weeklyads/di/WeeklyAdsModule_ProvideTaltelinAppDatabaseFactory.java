/*
 * Builds the app's Room database for injection: get() pulls a Context from the provider it was
 * made with, passes it to WeeklyAdsModule.provideTaltelinAppDatabase and rejects a null result.
 */
package com.taltelin.mobile.weeklyads.di;

import com.taltelin.mobile.room.TaltelinAppDatabase;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TaltelinAppDatabase by delegating to WeeklyAdsModule.provideTaltelinAppDatabase.
 */
public final class WeeklyAdsModule_ProvideTaltelinAppDatabaseFactory implements Factory<TaltelinAppDatabase> {
  /**
   * Asked on every get(), not at construction, so the Context is resolved only when a database is
   * requested.
   */
  private final Provider<Context> contextProvider;

  public WeeklyAdsModule_ProvideTaltelinAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaltelinAppDatabase get() {
    return provideTaltelinAppDatabase(contextProvider.get());
  }

  public static WeeklyAdsModule_ProvideTaltelinAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new WeeklyAdsModule_ProvideTaltelinAppDatabaseFactory(contextProvider);
  }

  public static TaltelinAppDatabase provideTaltelinAppDatabase(Context context) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null.
    return Preconditions.checkNotNull(WeeklyAdsModule.provideTaltelinAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
