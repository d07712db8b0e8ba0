/*
 * Implements the abstract database in three parts: the open helper built from the two table
 * definitions, change tracking for those tables, and the DAOs. The callback given to the open
 * helper stores the opened database and starts the invalidation tracker that
 * createInvalidationTracker built for weekly_ads and weekly_ad_items. Each DAO getter builds its
 * DAO at most once per database instance and then returns that same object, so all callers share
 * it.
 */
package com.taltelin.mobile.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.circular.repo.WeeklyAdsDao;
import com.taltelin.mobile.circular.repo.WeeklyAdsDao_Impl;
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao;
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of TaltelinAppDatabase, written by hand in Room's generated style: the
 * weekly ad and weekly ad item tables, and the DAOs created lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaltelinAppDatabase_Impl extends TaltelinAppDatabase {
  // The columns, types and NOT NULL flags here must stay in step with the weekly_ads column rows
  // in createOpenHelper.
  private static final String WEEKLY_ADS_TABLE = "CREATE TABLE IF NOT EXISTS `weekly_ads` (`circular_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `banner` TEXT NOT NULL, `division_number` TEXT NOT NULL, `store_number` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `primary_circular` INTEGER NOT NULL, PRIMARY KEY(`circular_id`))";
  // Must likewise match the weekly_ad_items column rows in createOpenHelper. Price, category_name
  // and upc are the only nullable columns.
  private static final String WEEKLY_AD_ITEMS_TABLE = "CREATE TABLE IF NOT EXISTS `weekly_ad_items` (`circular_item_id` INTEGER NOT NULL, `circular_id` INTEGER NOT NULL, `division_number` TEXT NOT NULL, `store_number` TEXT NOT NULL, `title` TEXT NOT NULL, `price` TEXT, `category_id` INTEGER NOT NULL, `category_name` TEXT, `upc` TEXT, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, PRIMARY KEY(`circular_item_id`))";
  // Goes to the open helper along with schema version 1. That version must stay equal to the
  // version in TaltelinAppDatabase's @Database annotation.
  private static final String IDENTITY_HASH = "8b0e4d7c2f6a41d39e5c1a7b3d9f2e60";

  // Volatile, so a thread that reads a non-null DAO outside the lock also sees it fully built. The
  // same holds for _weeklyAdsDao.
  private volatile ShoppingListDao _shoppingListDao;

  private volatile WeeklyAdsDao _weeklyAdsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Each column row lists the name, the SQL type, 1 if NOT NULL (else 0), and 1 on the primary
    // key column (else 0). For example, price is TEXT without NOT NULL, so its row is {"price",
    // "TEXT", "0", "0"}.
    return HandWrittenRoom.openHelper(configuration, 1, IDENTITY_HASH, _db -> {
      // Runs as the helper's callback: it stores the opened database in RoomDatabase's field, then
      // starts invalidation tracking on it.
      mDatabase = _db;
      internalInitInvalidationTracker(_db);
    }, new HandWrittenRoom.Table("weekly_ads", WEEKLY_ADS_TABLE, "com.taltelin.mobile.circular.model.WeeklyAd", new String[][] {
        {"circular_id", "INTEGER", "1", "1"}, {"title", "TEXT", "1", "0"}, {"banner", "TEXT", "1", "0"},
        {"division_number", "TEXT", "1", "0"}, {"store_number", "TEXT", "1", "0"},
        {"start_date", "INTEGER", "1", "0"}, {"end_date", "INTEGER", "1", "0"},
        {"primary_circular", "INTEGER", "1", "0"}}),
        new HandWrittenRoom.Table("weekly_ad_items", WEEKLY_AD_ITEMS_TABLE, "com.taltelin.mobile.circular.model.WeeklyAdItem", new String[][] {
        {"circular_item_id", "INTEGER", "1", "1"}, {"circular_id", "INTEGER", "1", "0"},
        {"division_number", "TEXT", "1", "0"}, {"store_number", "TEXT", "1", "0"},
        {"title", "TEXT", "1", "0"}, {"price", "TEXT", "0", "0"}, {"category_id", "INTEGER", "1", "0"},
        {"category_name", "TEXT", "0", "0"}, {"upc", "TEXT", "0", "0"},
        {"start_date", "INTEGER", "1", "0"}, {"end_date", "INTEGER", "1", "0"}}));
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks the two tables by name, so a write to either one notifies Room observers of that
    // table. These names must match the CREATE TABLE names exactly. Both maps are empty because
    // the schema has no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "weekly_ads", "weekly_ad_items");
  }

  @Override
  public void clearAllTables() {
    // Covers the same two tables the tracker watches. A table added to the schema has to be added
    // here too.
    HandWrittenRoom.clearAllTables(this, "weekly_ads", "weekly_ad_items");
  }

  @Override
  public ShoppingListDao shoppingListDao() {
    if (_shoppingListDao != null) {
      return _shoppingListDao;
    } else {
      // Locks on this database. The null check repeats inside because another thread may have
      // built the DAO while this one waited.
      synchronized(this) {
        if(_shoppingListDao == null) {
          _shoppingListDao = new ShoppingListDao_Impl(this);
        }
        return _shoppingListDao;
      }
    }
  }

  @Override
  public WeeklyAdsDao weeklyAdsDao() {
    if (_weeklyAdsDao != null) {
      return _weeklyAdsDao;
    } else {
      // Same double-checked pattern as shoppingListDao, with its own volatile field.
      synchronized(this) {
        if(_weeklyAdsDao == null) {
          _weeklyAdsDao = new WeeklyAdsDao_Impl(this);
        }
        return _weeklyAdsDao;
      }
    }
  }
}
