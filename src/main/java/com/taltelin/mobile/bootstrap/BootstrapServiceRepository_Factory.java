/*
 * Builds a BootstrapServiceRepository from six dependencies: the bootstrap service API, an error
 * converter, the application Context, the Taltelin context, the Taltelin banner and the
 * configuration client. Each dependency is held as a Provider. get() resolves all six and passes
 * them to newInstance, which calls the repository constructor. create and the constructor only
 * store the providers, so no dependency is resolved until get() runs.
 */
package com.taltelin.mobile.bootstrap;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.ErrorConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootstrapServiceRepository_Factory implements Factory<BootstrapServiceRepository> {
  private final Provider<BootstrapService> apiProvider;

  private final Provider<ErrorConverter> errorConverterProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<ConfigurationClient> configClientProvider;

  public BootstrapServiceRepository_Factory(Provider<BootstrapService> apiProvider,
      Provider<ErrorConverter> errorConverterProvider, Provider<Context> appContextProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ConfigurationClient> configClientProvider) {
    this.apiProvider = apiProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.appContextProvider = appContextProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.configClientProvider = configClientProvider;
  }

  @Override
  public BootstrapServiceRepository get() {
    // Every call asks each provider again, in constructor-argument order, and builds a new
    // repository; whether the six dependencies are shared between repositories depends only on how
    // each provider is scoped.
    return newInstance(apiProvider.get(), errorConverterProvider.get(), appContextProvider.get(), taltelinContextProvider.get(), taltelinBannerProvider.get(), configClientProvider.get());
  }

  public static BootstrapServiceRepository_Factory create(Provider<BootstrapService> apiProvider,
      Provider<ErrorConverter> errorConverterProvider, Provider<Context> appContextProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<ConfigurationClient> configClientProvider) {
    return new BootstrapServiceRepository_Factory(apiProvider, errorConverterProvider, appContextProvider, taltelinContextProvider, taltelinBannerProvider, configClientProvider);
  }

  public static BootstrapServiceRepository newInstance(BootstrapService api,
      ErrorConverter errorConverter, Context appContext, TaltelinContext taltelinContext,
      TaltelinBanner taltelinBanner, ConfigurationClient configClient) {
    // Kept static and provider-free, so a caller that already holds all six values can build a
    // repository the same way get() does.
    return new BootstrapServiceRepository(api, errorConverter, appContext, taltelinContext, taltelinBanner, configClient);
  }
}
