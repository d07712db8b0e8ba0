/*
 * Wraps NavigationMenuItemsModule.provideRecipes as a Factory of ProtoItem; get() hands the stored
 * module to the static provideRecipes, where the null check sits.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Recipes ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideRecipesFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideRecipesFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideRecipes(module);
  }

  public static NavigationMenuItemsModule_ProvideRecipesFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideRecipesFactory(module);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below rather
   * than passing null on.
   */
  public static ProtoItem provideRecipes(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideRecipes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
