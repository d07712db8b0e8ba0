/*
 * Builds the NavItem from NavigationItemsModule.provideCoupons, feeding it an
 * InverseBootstrapVisibilityPolicyFactory and a NewTaskLaunchStrategyFactory. Construction only
 * records the module and the two providers. Each get() resolves both providers and passes the
 * results through the static provideCoupons, which forwards them to the module and rejects a null
 * result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;
import com.taltelin.mobile.ui.navigation.NewTaskLaunchStrategyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideCouponsFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  /**
   * Provides the visibility factory; the module receives the inverse variant here, not the plain
   * BootstrapVisibilityPolicyFactory that the other NavItem factories in this package use.
   */
  private final Provider<InverseBootstrapVisibilityPolicyFactory> inverseVisibilityFactoryProvider;

  /**
   * Provides the factory handed to the module for launching this item.
   */
  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideCouponsFactory(NavigationItemsModule module,
      Provider<InverseBootstrapVisibilityPolicyFactory> inverseVisibilityFactoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.inverseVisibilityFactoryProvider = inverseVisibilityFactoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    // Fresh lookups on every call: the order is visibility factory first, then launcher factory,
    // matching the module method's parameter order.
    return provideCoupons(module, inverseVisibilityFactoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideCouponsFactory create(
      NavigationItemsModule module,
      Provider<InverseBootstrapVisibilityPolicyFactory> inverseVisibilityFactoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideCouponsFactory(module, inverseVisibilityFactoryProvider, launcherFactoryProvider);
  }

  /**
   * Usable directly with already resolved arguments; a null from the module ends in
   * NullPointerException carrying the message below, so get() never returns null.
   */
  public static NavItem provideCoupons(NavigationItemsModule instance,
      InverseBootstrapVisibilityPolicyFactory inverseVisibilityFactory,
      NewTaskLaunchStrategyFactory launcherFactory) {
    return Preconditions.checkNotNull(instance.provideCoupons(inverseVisibilityFactory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
