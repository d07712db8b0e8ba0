/*
 * Supplies PendingOrderReminderApi instances to Dagger by delegating to
 * PendingOrderNetworkModule.providePendingOrderReminderApi with a Retrofit, an Android Context and
 * a ConfigurationComponent. get() resolves the three providers on each call and routes through the
 * static providePendingOrderReminderApi, which rejects a null result.
 */
package com.taltelin.mobile.home.pendingorderreminder.di;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.home.pendingorderreminder.service.PendingOrderReminderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PendingOrderNetworkModule_ProvidePendingOrderReminderApiFactory implements Factory<PendingOrderReminderApi> {
  /**
   * One provider per module-method argument, and none is read until get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  public PendingOrderNetworkModule_ProvidePendingOrderReminderApiFactory(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PendingOrderReminderApi get() {
    // Providers are resolved in the module method's parameter order: Retrofit, then Context, then
    // configuration.
    return providePendingOrderReminderApi(retrofitProvider.get(), contextProvider.get(), configProvider.get());
  }

  public static PendingOrderNetworkModule_ProvidePendingOrderReminderApiFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    return new PendingOrderNetworkModule_ProvidePendingOrderReminderApiFactory(retrofitProvider, contextProvider, configProvider);
  }

  public static PendingOrderReminderApi providePendingOrderReminderApi(Retrofit retrofit,
      Context context, ConfigurationComponent config) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so consumers of this binding never receive null.
    return Preconditions.checkNotNull(PendingOrderNetworkModule.providePendingOrderReminderApi(retrofit, context, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
