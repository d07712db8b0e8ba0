/*
 * Supplies the ReturnsApiV2 binding. It reads a Retrofit, a Context, a ConfigurationComponent and
 * a Moshi from stored providers and delegates to providesReturnsApi on the ReturnsNetworkModule
 * singleton. The static providesReturnsApi wrapper, which get calls, rejects a null result, so
 * code that depends on ReturnsApiV2 always receives a non-null value or an exception.
 */
package com.taltelin.mobile.returns.di;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.returns.network.ReturnsApiV2;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Injects {@link ReturnsApiV2}
 */
public final class ReturnsNetworkModule_ProvidesReturnsApiFactory implements Factory<ReturnsApiV2> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  private final Provider<Moshi> moshiProvider;

  public ReturnsNetworkModule_ProvidesReturnsApiFactory(Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider,
      Provider<Moshi> moshiProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ReturnsApiV2 get() {
    // The four providers are resolved again on every call and passed in the order the module
    // method declares: retrofit, context, config, moshi.
    return providesReturnsApi(retrofitProvider.get(), contextProvider.get(), configProvider.get(), moshiProvider.get());
  }

  public static ReturnsNetworkModule_ProvidesReturnsApiFactory create(
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider,
      Provider<Moshi> moshiProvider) {
    return new ReturnsNetworkModule_ProvidesReturnsApiFactory(retrofitProvider, contextProvider, configProvider, moshiProvider);
  }

  public static ReturnsApiV2 providesReturnsApi(Retrofit retrofit, Context context, ConfigurationComponent config,
      Moshi moshi) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to dependent code.
    return Preconditions.checkNotNull(ReturnsNetworkModule.INSTANCE.providesReturnsApi(retrofit, context, config, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
