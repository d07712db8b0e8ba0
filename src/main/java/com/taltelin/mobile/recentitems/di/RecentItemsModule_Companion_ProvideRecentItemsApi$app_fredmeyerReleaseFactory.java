/*
 * Supplies a RecentItemsApi by delegating to the static provider on RecentItemsModule.Companion.
 * That provider takes a Retrofit instance, an Android Context and a ConfigurationComponent. Each
 * get call resolves all three providers, hands the values to the static method and rejects a null
 * result. Nothing is cached, so each get call runs the companion method again.
 */
package com.taltelin.mobile.recentitems.di;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.recentitems.network.RecentItemsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RecentItemsModule_Companion_ProvideRecentItemsApi$app_fredmeyerReleaseFactory implements Factory<RecentItemsApi> {
  /**
   * The three providers are kept unresolved until get runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  public RecentItemsModule_Companion_ProvideRecentItemsApi$app_fredmeyerReleaseFactory(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public RecentItemsApi get() {
    // Reusing one API object across requests depends on how this factory is wrapped or scoped, not
    // on this class.
    return provideRecentItemsApi$app_fredmeyerRelease(retrofitProvider.get(), contextProvider.get(), configProvider.get());
  }

  public static RecentItemsModule_Companion_ProvideRecentItemsApi$app_fredmeyerReleaseFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    return new RecentItemsModule_Companion_ProvideRecentItemsApi$app_fredmeyerReleaseFactory(retrofitProvider, contextProvider, configProvider);
  }

  public static RecentItemsApi provideRecentItemsApi$app_fredmeyerRelease(Retrofit retrofit,
      Context context, ConfigurationComponent config) {
    // checkNotNull throws a NullPointerException with this message when the companion returns
    // null, so callers on this path never receive a null RecentItemsApi.
    return Preconditions.checkNotNull(RecentItemsModule.Companion.provideRecentItemsApi$app_fredmeyerRelease(retrofit, context, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
