/*
 * Supplies a NavItem to the dependency graph by asking NavigationItemsModule to build it from a
 * BootstrapVisibilityPolicyFactory and a BestCustomerConnectStrategy. The constructor and create()
 * only store the module and the two providers, so nothing is resolved until get() runs. get() then
 * takes one value from each provider and hands both to the static provideBestCustomerConnect,
 * which forwards them to the module and rejects a null result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideBestCustomerConnectFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider;

  private final Provider<BestCustomerConnectStrategy> launchStrategyProvider;

  public NavigationItemsModule_ProvideBestCustomerConnectFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider,
      Provider<BestCustomerConnectStrategy> launchStrategyProvider) {
    this.module = module;
    this.visibilityFactoryProvider = visibilityFactoryProvider;
    this.launchStrategyProvider = launchStrategyProvider;
  }

  @Override
  public NavItem get() {
    // Both providers are asked again on every call and nothing is cached here, so whether the item
    // and its inputs are shared or new depends on how those providers are scoped.
    return provideBestCustomerConnect(module, visibilityFactoryProvider.get(), launchStrategyProvider.get());
  }

  public static NavigationItemsModule_ProvideBestCustomerConnectFactory create(
      NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> visibilityFactoryProvider,
      Provider<BestCustomerConnectStrategy> launchStrategyProvider) {
    return new NavigationItemsModule_ProvideBestCustomerConnectFactory(module, visibilityFactoryProvider, launchStrategyProvider);
  }

  /**
   * Callers that already hold the two dependencies can build the item through this method without
   * any Provider; if the module returns null, Preconditions.checkNotNull throws
   * NullPointerException with the message below instead of letting null into the graph.
   */
  public static NavItem provideBestCustomerConnect(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory visibilityFactory, BestCustomerConnectStrategy launchStrategy) {
    return Preconditions.checkNotNull(instance.provideBestCustomerConnect(visibilityFactory, launchStrategy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
