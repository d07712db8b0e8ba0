/*
 * Supplies the coupons item for the bottom navigation by calling provideCoupons() on the
 * BottomNavigationItemsModule passed in at construction. No providers are involved, so every get()
 * simply calls the module method again.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BottomNavigationItemsModule_ProvideCouponsFactory implements Factory<BottomNavigation.ProtoItem> {

  private final BottomNavigationItemsModule module;

  public BottomNavigationItemsModule_ProvideCouponsFactory(BottomNavigationItemsModule module) {
    this.module = module;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideCoupons(module);
  }

  public static BottomNavigationItemsModule_ProvideCouponsFactory create(
      BottomNavigationItemsModule module) {
    return new BottomNavigationItemsModule_ProvideCouponsFactory(module);
  }

  public static BottomNavigation.ProtoItem provideCoupons(BottomNavigationItemsModule instance) {
    // A null from the module method is rejected here with a NullPointerException carrying this
    // message, so no consumer of the item receives null.
    return Preconditions.checkNotNull(instance.provideCoupons(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
