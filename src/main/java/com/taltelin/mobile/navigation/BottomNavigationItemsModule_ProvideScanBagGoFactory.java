/*
 * Supplies the scan-bag-go item for the bottom navigation. get() resolves an SbgVisibilityPolicy
 * from its provider and passes it, together with the stored module, to the static
 * provideScanBagGo. That method calls the module and rejects a null result. The policy is fetched
 * on every get(), so each item is built with whatever instance the provider returns at that
 * moment.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottomNavigationItemsModule_ProvideScanBagGoFactory implements Factory<BottomNavigation.ProtoItem> {

  private final BottomNavigationItemsModule module;

  /**
   * The only dependency resolved through a provider; the module itself is held directly.
   */
  private final Provider<SbgVisibilityPolicy> visibilityPolicyProvider;

  public BottomNavigationItemsModule_ProvideScanBagGoFactory(BottomNavigationItemsModule module,
      Provider<SbgVisibilityPolicy> visibilityPolicyProvider) {
    this.module = module;
    this.visibilityPolicyProvider = visibilityPolicyProvider;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideScanBagGo(module, visibilityPolicyProvider.get());
  }

  public static BottomNavigationItemsModule_ProvideScanBagGoFactory create(
      BottomNavigationItemsModule module,
      Provider<SbgVisibilityPolicy> visibilityPolicyProvider) {
    return new BottomNavigationItemsModule_ProvideScanBagGoFactory(module, visibilityPolicyProvider);
  }

  public static BottomNavigation.ProtoItem provideScanBagGo(BottomNavigationItemsModule instance,
      SbgVisibilityPolicy visibilityPolicy) {
    // checkNotNull throws a NullPointerException with this message when the module returns null
    // for the item.
    return Preconditions.checkNotNull(instance.provideScanBagGo(visibilityPolicy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
