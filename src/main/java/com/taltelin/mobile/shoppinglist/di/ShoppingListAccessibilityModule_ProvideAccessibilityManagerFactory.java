/*
 * Supplies the accessibility manager to the injector. Each get reads a Context from its provider
 * and passes it to the module's method, so each call asks that Context again for the service.
 */
package com.taltelin.mobile.shoppinglist.di;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AccessibilityManager by delegating to
 * ShoppingListAccessibilityModule.provideAccessibilityManager.
 */
public final class ShoppingListAccessibilityModule_ProvideAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final Provider<Context> contextProvider;

  public ShoppingListAccessibilityModule_ProvideAccessibilityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    return provideAccessibilityManager(contextProvider.get());
  }

  public static ShoppingListAccessibilityModule_ProvideAccessibilityManagerFactory create(Provider<Context> contextProvider) {
    return new ShoppingListAccessibilityModule_ProvideAccessibilityManagerFactory(contextProvider);
  }

  /**
   * Dagger's checkNotNull throws a NullPointerException with this message if the module returns
   * null, because the method is not marked nullable.
   */
  public static AccessibilityManager provideAccessibilityManager(Context context) {
    return Preconditions.checkNotNull(ShoppingListAccessibilityModule.provideAccessibilityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
