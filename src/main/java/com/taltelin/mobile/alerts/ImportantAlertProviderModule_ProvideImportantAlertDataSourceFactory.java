/*
 * Supplies ImportantAlertDataSource through the module's provideImportantAlertDataSource method
 * rather than a constructor. Each get() fetches a ConfigurationComponent from its provider and
 * passes it, together with the stored module instance, to the static helper. The helper calls the
 * module method and rejects a null result, and every get() invokes the module method again.
 */
package com.taltelin.mobile.alerts;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImportantAlertProviderModule_ProvideImportantAlertDataSourceFactory implements Factory<ImportantAlertDataSource> {
  /**
   * Held because provideImportantAlertDataSource is an instance method of the module, so the
   * factory needs an object to call it on.
   */
  private final ImportantAlertProviderModule module;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ImportantAlertProviderModule_ProvideImportantAlertDataSourceFactory(
      ImportantAlertProviderModule module,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ImportantAlertDataSource get() {
    return provideImportantAlertDataSource(module, configurationComponentProvider.get());
  }

  public static ImportantAlertProviderModule_ProvideImportantAlertDataSourceFactory create(
      ImportantAlertProviderModule module,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ImportantAlertProviderModule_ProvideImportantAlertDataSourceFactory(module, configurationComponentProvider);
  }

  public static ImportantAlertDataSource provideImportantAlertDataSource(
      ImportantAlertProviderModule instance,
      ConfigurationComponent configurationComponent) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message, since the method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideImportantAlertDataSource(configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
