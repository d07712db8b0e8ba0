/*
 * Supplies an AbacusClient by forwarding to provideAbacusClient on AbacusModule's companion
 * object. get reads the context, banner, environment, configuration client and logger from their
 * providers, in that order. It passes them to the static provideAbacusClient, which calls the
 * module method and rejects a null result. No client is kept here, so each get call asks the
 * module method again.
 */
package com.taltelin.mobile.krogerabacus;

import android.content.Context;

import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.abacus.configuration.Logger;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbacusModule_Companion_ProvideAbacusClientFactory implements Factory<AbacusClient> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  private final Provider<Logger> loggerProvider;

  public AbacusModule_Companion_ProvideAbacusClientFactory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<Environment> environmentProvider,
      Provider<ConfigurationClient> configurationClientProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.bannerProvider = bannerProvider;
    this.environmentProvider = environmentProvider;
    this.configurationClientProvider = configurationClientProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Arguments are evaluated left to right. If a provider throws, the providers after it are not
   * read and the module method is never called.
   */
  @Override
  public AbacusClient get() {
    return provideAbacusClient(contextProvider.get(), bannerProvider.get(), environmentProvider.get(), configurationClientProvider.get(), loggerProvider.get());
  }

  public static AbacusModule_Companion_ProvideAbacusClientFactory create(
      Provider<Context> contextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<Environment> environmentProvider,
      Provider<ConfigurationClient> configurationClientProvider, Provider<Logger> loggerProvider) {
    return new AbacusModule_Companion_ProvideAbacusClientFactory(contextProvider, bannerProvider, environmentProvider, configurationClientProvider, loggerProvider);
  }

  /**
   * If the module method returns null, this throws a NullPointerException carrying the given
   * message instead of returning. Consumers of AbacusClient therefore never receive null through
   * this path.
   */
  public static AbacusClient provideAbacusClient(Context context, TaltelinBanner banner,
      Environment environment, ConfigurationClient configurationClient, Logger logger) {
    return Preconditions.checkNotNull(AbacusModule.Companion.provideAbacusClient(context, banner, environment, configurationClient, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
