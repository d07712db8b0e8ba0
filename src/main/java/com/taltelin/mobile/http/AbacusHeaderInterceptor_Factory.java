/*
 * Builds AbacusHeaderInterceptor instances for Dagger. get() takes one AbacusHelper and one
 * ConfigurationComponent from the stored providers and passes them to newInstance, which calls the
 * constructor. create() only wraps the two providers.
 */
package com.taltelin.mobile.http;

import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbacusHeaderInterceptor_Factory implements Factory<AbacusHeaderInterceptor> {
  private final Provider<AbacusHelper> abacusHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public AbacusHeaderInterceptor_Factory(Provider<AbacusHelper> abacusHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.abacusHelperProvider = abacusHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public AbacusHeaderInterceptor get() {
    // Both providers are asked again on each call, so every get() makes a new interceptor; whether
    // the helper and component are shared depends on how those providers are bound.
    return newInstance(abacusHelperProvider.get(), configurationComponentProvider.get());
  }

  public static AbacusHeaderInterceptor_Factory create(
      Provider<AbacusHelper> abacusHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new AbacusHeaderInterceptor_Factory(abacusHelperProvider, configurationComponentProvider);
  }

  public static AbacusHeaderInterceptor newInstance(AbacusHelper abacusHelper,
      ConfigurationComponent configurationComponent) {
    return new AbacusHeaderInterceptor(abacusHelper, configurationComponent);
  }
}
