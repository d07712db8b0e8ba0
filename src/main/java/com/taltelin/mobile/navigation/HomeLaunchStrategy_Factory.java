/*
 * Builds a HomeLaunchStrategy from an in-store switcher, an Android Context, the selected
 * navigation item and the configuration component. The four providers are stored unread at
 * construction. get() resolves all four and passes them to newInstance, which calls the strategy
 * constructor with the same argument order. Because resolution happens per get(), each strategy
 * sees the values the providers give at the moment it is built.
 */
package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.instore.utils.InStoreSwitcher;
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeLaunchStrategy_Factory implements Factory<HomeLaunchStrategy> {

  private final Provider<InStoreSwitcher> inStoreSwitcherProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the selected navigation item, which becomes the strategy's third constructor
   * argument.
   */
  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public HomeLaunchStrategy_Factory(Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.inStoreSwitcherProvider = inStoreSwitcherProvider;
    this.contextProvider = contextProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public HomeLaunchStrategy get() {
    // The values are resolved in order: switcher, context, selected item, configuration. The
    // resulting new strategy is returned without being kept.
    return newInstance(inStoreSwitcherProvider.get(), contextProvider.get(), selectedNavigationItemProvider.get(), configurationComponentProvider.get());
  }

  public static HomeLaunchStrategy_Factory create(
      Provider<InStoreSwitcher> inStoreSwitcherProvider, Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new HomeLaunchStrategy_Factory(inStoreSwitcherProvider, contextProvider, selectedNavigationItemProvider, configurationComponentProvider);
  }

  public static HomeLaunchStrategy newInstance(InStoreSwitcher inStoreSwitcher, Context context,
      SelectedNavigationItem selectedNavigationItem,
      ConfigurationComponent configurationComponent) {
    return new HomeLaunchStrategy(inStoreSwitcher, context, selectedNavigationItem, configurationComponent);
  }
}
