/*
 * Supplies ReturnsApi for injection by passing a Retrofit instance, an Android Context and a
 * ConfigurationComponent to RefundModule.Companion.provideReturnsApi. The constructor and create
 * only store the providers. get() resolves all three on each call and goes through the static
 * wrapper, which rejects a null result.
 */
package com.taltelin.mobile.refund.di;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.returns.network.ReturnsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RefundModule_Companion_ProvideReturnsApiFactory implements Factory<ReturnsApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  public RefundModule_Companion_ProvideReturnsApiFactory(Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider, Provider<ConfigurationComponent> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ReturnsApi get() {
    // No result is cached here, so each call resolves the providers in argument order and runs the
    // provider method again.
    return provideReturnsApi(retrofitProvider.get(), contextProvider.get(), configProvider.get());
  }

  public static RefundModule_Companion_ProvideReturnsApiFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    return new RefundModule_Companion_ProvideReturnsApiFactory(retrofitProvider, contextProvider, configProvider);
  }

  public static ReturnsApi provideReturnsApi(Retrofit retrofit, Context context,
      ConfigurationComponent config) {
    // A null from the provider method throws NullPointerException with this message, so null is
    // never injected.
    return Preconditions.checkNotNull(RefundModule.Companion.provideReturnsApi(retrofit, context, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
