/*
 * Produces the NavItem built by NavigationItemsModule.provideOptUp from a
 * BootstrapVisibilityPolicyFactory and an ExternalAppLaunchStrategyFactory. The instance only
 * keeps the module and the two providers. get() resolves both providers on each call and routes
 * them through the static provideOptUp, which rejects a null result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.NavItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigationItemsModule_ProvideOptUpFactory implements Factory<NavItem> {
  private final NavigationItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationItemsModule_ProvideOptUpFactory(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavItem get() {
    // No result is cached; each call reaches both providers and the module again.
    return provideOptUp(module, factoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationItemsModule_ProvideOptUpFactory create(NavigationItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<ExternalAppLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationItemsModule_ProvideOptUpFactory(module, factoryProvider, launcherFactoryProvider);
  }

  /**
   * Passes the arguments unchanged to the module; a null result throws NullPointerException with
   * the message below.
   */
  public static NavItem provideOptUp(NavigationItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, ExternalAppLaunchStrategyFactory launcherFactory) {
    return Preconditions.checkNotNull(instance.provideOptUp(factory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
