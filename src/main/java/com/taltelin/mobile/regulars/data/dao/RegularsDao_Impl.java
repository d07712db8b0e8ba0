package com.taltelin.mobile.regulars.data.dao;

import androidx.room.RoomDatabase;

/**
 * Room implementation of RegularsDao, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegularsDao_Impl implements RegularsDao {
  private final RoomDatabase __db;

  public RegularsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
