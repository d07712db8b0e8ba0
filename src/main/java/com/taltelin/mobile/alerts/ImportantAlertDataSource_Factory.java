/*
 * Builds ImportantAlertDataSource objects for Dagger. Each get() pulls a ConfigurationComponent
 * from the stored provider and hands it to newInstance, so every call yields a new data source
 * unless a scope wraps this factory.
 */
package com.taltelin.mobile.alerts;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportantAlertDataSource_Factory implements Factory<ImportantAlertDataSource> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ImportantAlertDataSource_Factory(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ImportantAlertDataSource get() {
    // The provider is read when a data source is requested, not when the factory is built, so the
    // configuration is resolved only at that point.
    return newInstance(configurationComponentProvider.get());
  }

  public static ImportantAlertDataSource_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ImportantAlertDataSource_Factory(configurationComponentProvider);
  }

  public static ImportantAlertDataSource newInstance(
      ConfigurationComponent configurationComponent) {
    return new ImportantAlertDataSource(configurationComponent);
  }
}
