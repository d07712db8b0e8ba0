/*
 * Builds Toggles objects for Dagger: get() asks the stored provider for a ConfigurationComponent
 * on every call and passes it to newInstance. Each call therefore yields a new Toggles unless some
 * caching wrapper sits around this factory.
 */
package com.taltelin.mobile.toggle;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Toggles_Factory implements Factory<Toggles> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public Toggles_Factory(Provider<ConfigurationComponent> configurationComponentProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public Toggles get() {
    return newInstance(configurationComponentProvider.get());
  }

  public static Toggles_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new Toggles_Factory(configurationComponentProvider);
  }

  /**
   * Callers that already hold a component can use this static path and skip the provider entirely.
   */
  public static Toggles newInstance(ConfigurationComponent configurationComponent) {
    return new Toggles(configurationComponent);
  }
}
