/*
 * Supplies the VaccineAppointments ProtoItem from NavigationMenuItemsModule through get() or the
 * static provideVaccineAppointments, and both run the module's result through the same null check
 * before returning it.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's VaccineAppointments ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideVaccineAppointmentsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideVaccineAppointmentsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideVaccineAppointments(module);
  }

  /**
   * Creating the factory stores the module and calls nothing, so the item is built only when get()
   * runs.
   */
  public static NavigationMenuItemsModule_ProvideVaccineAppointmentsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideVaccineAppointmentsFactory(module);
  }

  public static ProtoItem provideVaccineAppointments(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideVaccineAppointments(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
