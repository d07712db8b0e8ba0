/*
 * Supplies ShoppingListItemEditor2Factory objects through the dagger Factory interface; get and
 * newInstance build a new one on each call.
 */
package com.taltelin.mobile.shoppinglist.data;

import dagger.internal.Factory;

public final class ShoppingListItemEditor2Factory_Factory implements Factory<ShoppingListItemEditor2Factory> {
  @Override
  public ShoppingListItemEditor2Factory get() {
    return newInstance();
  }

  public static ShoppingListItemEditor2Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShoppingListItemEditor2Factory newInstance() {
    return new ShoppingListItemEditor2Factory();
  }

  /**
   * The holder class creates the single shared factory only when create first touches it.
   */
  private static final class InstanceHolder {
    private static final ShoppingListItemEditor2Factory_Factory INSTANCE = new ShoppingListItemEditor2Factory_Factory();
  }
}
