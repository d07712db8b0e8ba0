/*
 * Lets Dagger build QuickLinksData by holding providers for its two constructor arguments and
 * resolving them only when get() runs. create() wires the providers, and newInstance builds the
 * object from values the caller already has.
 */
package com.taltelin.mobile.home.quicklinks;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.krogerpay.TaltelinPayUser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new QuickLinksData on each get(), built from the configuration component and the
 * TaltelinPayUser.
 */
public final class QuickLinksData_Factory implements Factory<QuickLinksData> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  public QuickLinksData_Factory(Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinPayUserProvider = taltelinPayUserProvider;
  }

  @Override
  public QuickLinksData get() {
    // Configuration is resolved before the pay user, in the order the QuickLinksData constructor
    // takes them.
    return newInstance(configurationComponentProvider.get(), taltelinPayUserProvider.get());
  }

  public static QuickLinksData_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    return new QuickLinksData_Factory(configurationComponentProvider, taltelinPayUserProvider);
  }

  public static QuickLinksData newInstance(ConfigurationComponent configurationComponent,
      TaltelinPayUser taltelinPayUser) {
    // No checks are made here, so null arguments pass straight to the constructor.
    return new QuickLinksData(configurationComponent, taltelinPayUser);
  }
}
