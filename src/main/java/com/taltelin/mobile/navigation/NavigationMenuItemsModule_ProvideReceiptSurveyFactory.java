/*
 * Gives out the ReceiptSurvey ProtoItem from NavigationMenuItemsModule through get() or the static
 * provideReceiptSurvey, and the module's result passes the same null check on both paths before it
 * is returned.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's ReceiptSurvey ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideReceiptSurveyFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideReceiptSurveyFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideReceiptSurvey(module);
  }

  /**
   * Building the factory only records the module; the item comes later, from get().
   */
  public static NavigationMenuItemsModule_ProvideReceiptSurveyFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideReceiptSurveyFactory(module);
  }

  public static ProtoItem provideReceiptSurvey(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideReceiptSurvey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
