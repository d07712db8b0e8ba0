/*
 * Adapts NavigationMenuItemsModule.provideGoogleAssistanceLink to the Factory interface so the
 * injector can obtain that side menu item through get. The factory keeps the module instance it
 * was given, and the static helper lets the same call be made without a factory instance.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's GoogleAssistanceLink ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideGoogleAssistanceLink(module);
  }

  public static NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory(module);
  }

  public static ProtoItem provideGoogleAssistanceLink(NavigationMenuItemsModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get never hands out null.
    return Preconditions.checkNotNull(instance.provideGoogleAssistanceLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
