/*
 * Supplies the NavItem from NavigationItemsModule.provideScanBagGo, whose only input is a
 * ScanBagGoLaunchStrategy. Unlike the other NavItem factories here, this item takes no visibility
 * policy factory. Each get() resolves the strategy provider and calls the module through the
 * static provideScanBagGo, which rejects a null result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideScanBagGoFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<ScanBagGoLaunchStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideScanBagGoFactory(NavigationItemsModule module,
      Provider<ScanBagGoLaunchStrategy> launchStrategyProvider) {
    this.module = module;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // Asks the provider for a strategy on every call, so scoping of that provider decides reuse.
    return provideScanBagGo(module, launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideScanBagGoFactory create(
      NavigationItemsModule module, Provider<ScanBagGoLaunchStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideScanBagGoFactory(module, launchStrategyProvider);
  }

  /**
   * A null NavItem from the module becomes a NullPointerException with the message below.
   */
  public static NavItem provideScanBagGo(NavigationItemsModule instance,
      ScanBagGoLaunchStrategy launchStrategy) {
    return Preconditions.checkNotNull(instance.provideScanBagGo(launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
