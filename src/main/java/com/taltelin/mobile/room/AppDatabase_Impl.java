/*
 * Implements `AppDatabase` on top of the shared helper in `HandWrittenRoom`. It describes the
 * single `RegularsItem` table once, as a CREATE statement and as column rows that schema
 * validation compares against the file. It gives the invalidation tracker that table to watch, and
 * it clears it on request. Each DAO is created on first use under a lock and then reused.
 */
package com.taltelin.mobile.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsDao_Impl;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of AppDatabase, written by hand in Room's generated style: the regulars item
 * table, and the DAOs created lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The `upc` column is the primary key. The other two columns are non-null integers.
  private static final String REGULARS_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS `RegularsItem` (`upc` TEXT NOT NULL, `quantity_on_collection` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`upc`))";
  // Written into Room's master table when the file is created, and compared with the stored value
  // when the database opens.
  private static final String IDENTITY_HASH = "3f9a6c1e7b2d48e5a0c4d6b8e1f27a93";

  // Volatile, so the unlocked read in the getter sees a fully constructed DAO.
  private volatile RegularsDao _regularsDao;

  private volatile RegularsItemSyncDao _regularsItemSyncDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // When the database opens, the lambda stores it and starts the invalidation tracker before any
    // user callback runs. The column rows must match the CREATE statement: not-null "1" for all
    // three, and primary-key position 1 for `upc` only. Otherwise validation rejects the file.
    return HandWrittenRoom.openHelper(configuration, 1, IDENTITY_HASH, _db -> {
      mDatabase = _db;
      internalInitInvalidationTracker(_db);
    }, new HandWrittenRoom.Table("RegularsItem", REGULARS_ITEM_TABLE, "com.taltelin.mobile.regulars.data.model.RegularsItem", new String[][] {
        {"upc", "TEXT", "1", "1"}, {"quantity_on_collection", "INTEGER", "1", "0"},
        {"is_selected", "INTEGER", "1", "0"}}));
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so changes to `RegularsItem` are the only thing
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RegularsItem");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of the one table.
    HandWrittenRoom.clearAllTables(this, "RegularsItem");
  }

  @Override
  public RegularsDao weeklyCollectionDao() {
    // Double-checked creation: the lock is taken only while the DAO is still null, and every later
    // call returns the same instance.
    if (_regularsDao != null) {
      return _regularsDao;
    } else {
      synchronized(this) {
        if(_regularsDao == null) {
          _regularsDao = new RegularsDao_Impl(this);
        }
        return _regularsDao;
      }
    }
  }

  @Override
  public RegularsItemSyncDao regularItemDao() {
    // The same lazy, locked creation, applied to the sync DAO.
    if (_regularsItemSyncDao != null) {
      return _regularsItemSyncDao;
    } else {
      synchronized(this) {
        if(_regularsItemSyncDao == null) {
          _regularsItemSyncDao = new RegularsItemSyncDao_Impl(this);
        }
        return _regularsItemSyncDao;
      }
    }
  }
}
