/*
 * Supplies the shopping-list DAO to the dependency graph: get() resolves the database from its
 * provider on every call and passes it to the module's provide method. create pairs one module
 * instance with one database provider, and the static provideShoppingListDao can also be called
 * directly with a database already in hand.
 */
package com.taltelin.mobile.shopping_list.di;

import com.taltelin.mobile.room.TaltelinAppDatabase;
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShoppingListRoomModule_ProvideShoppingListDaoFactory implements Factory<ShoppingListDao> {
  private final ShoppingListRoomModule module;

  private final Provider<TaltelinAppDatabase> databaseProvider;

  public ShoppingListRoomModule_ProvideShoppingListDaoFactory(ShoppingListRoomModule module,
      Provider<TaltelinAppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ShoppingListDao get() {
    return provideShoppingListDao(module, databaseProvider.get());
  }

  public static ShoppingListRoomModule_ProvideShoppingListDaoFactory create(
      ShoppingListRoomModule module, Provider<TaltelinAppDatabase> databaseProvider) {
    return new ShoppingListRoomModule_ProvideShoppingListDaoFactory(module, databaseProvider);
  }

  public static ShoppingListDao provideShoppingListDao(ShoppingListRoomModule module,
      TaltelinAppDatabase database) {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module returns
    // null, so a missing DAO fails here instead of reaching callers.
    return Preconditions.checkNotNull(module.provideShoppingListDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
