package com.taltelin.mobile.shoppinglist.data.local.room.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of ShoppingListDao, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingListDao_Impl implements ShoppingListDao {
  private final RoomDatabase __db;

  public ShoppingListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
