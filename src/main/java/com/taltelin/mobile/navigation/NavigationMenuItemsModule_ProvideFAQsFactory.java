/*
 * Exposes NavigationMenuItemsModule.provideFAQs as a ProtoItem binding, built without inputs and
 * never handed out as null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideFAQsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFAQsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Calls through to the module on every get(), keeping no result.
    return provideFAQs(module);
  }

  public static NavigationMenuItemsModule_ProvideFAQsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFAQsFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static ProtoItem provideFAQs(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideFAQs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
