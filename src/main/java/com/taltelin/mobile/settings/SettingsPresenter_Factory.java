/*
 * Builds SettingsPresenter instances from three providers: user manager, configuration, and app
 * context. get() resolves each provider and passes the values to newInstance, which calls the
 * constructor in the order user manager, configuration, context. create is the static way to build
 * the factory.
 */
package com.taltelin.mobile.settings;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<TaltelinUserManagerComponent> userManagerProvider;

  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public SettingsPresenter_Factory(Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.userManagerProvider = userManagerProvider;
    this.configurationProvider = configurationProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public SettingsPresenter get() {
    // The providers are resolved on every get(), so each call yields a new presenter.
    return newInstance(userManagerProvider.get(), configurationProvider.get(), taltelinContextProvider.get());
  }

  public static SettingsPresenter_Factory create(
      Provider<TaltelinUserManagerComponent> userManagerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new SettingsPresenter_Factory(userManagerProvider, configurationProvider, taltelinContextProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build a presenter without providers. The
   * argument order must match the SettingsPresenter constructor.
   */
  public static SettingsPresenter newInstance(TaltelinUserManagerComponent userManager,
      ConfigurationComponent configuration, TaltelinContext taltelinContext) {
    return new SettingsPresenter(userManager, configuration, taltelinContext);
  }
}
