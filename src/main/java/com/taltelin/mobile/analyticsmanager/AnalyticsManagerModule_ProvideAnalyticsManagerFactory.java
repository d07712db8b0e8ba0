package com.taltelin.mobile.analyticsmanager;

import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the AnalyticsManager binding, under the name the root component looks up for
 * the companion's provider. It hands each call to the companion's provider method.
 */
public final class AnalyticsManagerModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider;

  private final Provider<ConfigurationClient> configClientProvider;

  private final Provider<AbacusHelper> abacusHelperProvider;

  private final Provider<MetadataProvider> metadataProvider;

  public AnalyticsManagerModule_ProvideAnalyticsManagerFactory(
      Provider<TaltelinContext> kontextProvider,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider,
      Provider<ConfigurationClient> configClientProvider,
      Provider<AbacusHelper> abacusHelperProvider, Provider<MetadataProvider> metadataProvider) {
    this.kontextProvider = kontextProvider;
    this.applicationEnvironmentComponentProvider = applicationEnvironmentComponentProvider;
    this.configClientProvider = configClientProvider;
    this.abacusHelperProvider = abacusHelperProvider;
    this.metadataProvider = metadataProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideAnalyticsManager(kontextProvider.get(), applicationEnvironmentComponentProvider.get(), configClientProvider.get(), abacusHelperProvider.get(), metadataProvider.get());
  }

  public static AnalyticsManagerModule_ProvideAnalyticsManagerFactory create(
      Provider<TaltelinContext> kontextProvider,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider,
      Provider<ConfigurationClient> configClientProvider,
      Provider<AbacusHelper> abacusHelperProvider, Provider<MetadataProvider> metadataProvider) {
    return new AnalyticsManagerModule_ProvideAnalyticsManagerFactory(kontextProvider, applicationEnvironmentComponentProvider, configClientProvider, abacusHelperProvider, metadataProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(TaltelinContext kontext,
      ApplicationEnvironmentComponent applicationEnvironmentComponent,
      ConfigurationClient configClient, AbacusHelper abacusHelper,
      MetadataProvider metadataProvider) {
    return Preconditions.checkNotNullFromProvides(AnalyticsManagerModule.Companion.provideAnalyticsManager(kontext, applicationEnvironmentComponent, configClient, abacusHelper, metadataProvider));
  }
}
