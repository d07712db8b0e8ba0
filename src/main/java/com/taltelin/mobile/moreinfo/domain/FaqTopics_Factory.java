/*
 * Builds FaqTopics for Dagger. Each get() pulls a ConfigurationClient from the stored provider and
 * passes it to newInstance, so every call returns a new FaqTopics and nothing is cached here.
 */
package com.taltelin.mobile.moreinfo.domain;

import com.taltelin.mobile.configuration.ConfigurationClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqTopics_Factory implements Factory<FaqTopics> {
  private final Provider<ConfigurationClient> configurationClientProvider;

  public FaqTopics_Factory(Provider<ConfigurationClient> configurationClientProvider) {
    this.configurationClientProvider = configurationClientProvider;
  }

  @Override
  public FaqTopics get() {
    return newInstance(configurationClientProvider.get());
  }

  public static FaqTopics_Factory create(
      Provider<ConfigurationClient> configurationClientProvider) {
    return new FaqTopics_Factory(configurationClientProvider);
  }

  /**
   * Takes an already resolved client and calls the constructor directly; get() goes through here.
   */
  public static FaqTopics newInstance(ConfigurationClient configurationClient) {
    return new FaqTopics(configurationClient);
  }
}
