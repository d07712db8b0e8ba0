package com.taltelin.mobile.regulars.data.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of RegularsItemSyncDao, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegularsItemSyncDao_Impl implements RegularsItemSyncDao {
  private final RoomDatabase __db;

  public RegularsItemSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
