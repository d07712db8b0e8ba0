/*
 * Defines the Room database over three tables: bag items, a product description cache and an
 * exceptions cache. createOpenHelper hands the table SQL, column lists, a version and an identity
 * hash to HandWrittenRoom, with a callback that gives the opened database to Room and starts
 * invalidation tracking on it. The invalidation tracker is built with the same three table names,
 * which lets the bag DAO's LiveData observe esbg_bag_items. Each DAO accessor creates its
 * implementation on first call and returns that same instance afterwards.
 */
package com.taltelin.mobile.esbg.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.room.HandWrittenRoom;

import com.taltelin.mobile.esbg.repository.SbgBagItemDAO;
import com.taltelin.mobile.esbg.repository.SbgBagItemDAO_Impl;
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO;
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO_Impl;
import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO;
import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of EsbgDatabase, written by hand in Room's generated style: the bag, the
 * product cache and the exceptions cache tables, and their DAOs created lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EsbgDatabase_Impl extends EsbgDatabase {
  // The bag schema; its columns match COLUMNS and bindItem in the bag DAO, with description and
  // barcode_symbology the only nullable ones and unique_upc the primary key, so a change here has
  // to be made there too.
  private static final String BAG_TABLE = "CREATE TABLE IF NOT EXISTS `esbg_bag_items` (`unique_upc` TEXT NOT NULL, `raw_upc` TEXT NOT NULL, `upc` TEXT NOT NULL, `description` TEXT, `quantity_in_bag` INTEGER NOT NULL, `regular_unit_price` REAL NOT NULL, `promo_unit_price` REAL NOT NULL, `has_exceptions` INTEGER NOT NULL, `restricted_item` INTEGER NOT NULL, `weight_required_item` INTEGER NOT NULL, `is_weighed` INTEGER NOT NULL, `barcode_symbology` TEXT, `time_added` INTEGER NOT NULL, `division_number` TEXT NOT NULL, `store_number` TEXT NOT NULL, `price_status` TEXT NOT NULL, `woo_hoo_item` INTEGER NOT NULL, `deli_item` INTEGER NOT NULL, `item_weight` REAL NOT NULL, `is_mt_quantity` INTEGER NOT NULL, `is_quantity_restrictions` INTEGER NOT NULL, `need_attention` INTEGER NOT NULL, PRIMARY KEY(`unique_upc`))";
  // description is NOT NULL here, matching the product cache DAO, which binds it as text with no
  // null branch.
  private static final String PRODUCT_CACHE_TABLE = "CREATE TABLE IF NOT EXISTS `esbg_product_cache` (`upc` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`upc`))";
  private static final String EXCEPTIONS_TABLE = "CREATE TABLE IF NOT EXISTS `esbg_exceptions_cache` (`esbg_exceptions_cache_upc` TEXT NOT NULL, `esbg_exceptions_cache_time_added` INTEGER NOT NULL, PRIMARY KEY(`esbg_exceptions_cache_upc`))";
  private static final String IDENTITY_HASH = "5d1f0c0e6b2a4c39a1e0b7d2c8f4e913";

  // Volatile so that a DAO assigned under the lock is seen by threads that read the field without
  // taking the lock.
  private volatile SbgBagItemDAO _sbgBagItemDAO;

  private volatile SbgProductCacheItemDAO _sbgProductCacheItemDAO;

  private volatile SbgExceptionsItemDAO _sbgExceptionsItemDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The callback stores the opened database in Room's mDatabase and starts the invalidation
    // tracker on it. In each column row the third and fourth entries line up with the CREATE
    // statements: unique_upc, NOT NULL and primary key, has 1 and 1, and the nullable description
    // has 0 and 0, so a column changed in one place and not the other leaves them disagreeing.
    return HandWrittenRoom.openHelper(configuration, 2020060801, IDENTITY_HASH, _db -> {
      mDatabase = _db;
      internalInitInvalidationTracker(_db);
    }, new HandWrittenRoom.Table("esbg_bag_items", BAG_TABLE, "com.taltelin.mobile.esbg.model.SbgBagItem", new String[][] {
        {"unique_upc", "TEXT", "1", "1"}, {"raw_upc", "TEXT", "1", "0"}, {"upc", "TEXT", "1", "0"},
        {"description", "TEXT", "0", "0"}, {"quantity_in_bag", "INTEGER", "1", "0"},
        {"regular_unit_price", "REAL", "1", "0"}, {"promo_unit_price", "REAL", "1", "0"},
        {"has_exceptions", "INTEGER", "1", "0"}, {"restricted_item", "INTEGER", "1", "0"},
        {"weight_required_item", "INTEGER", "1", "0"}, {"is_weighed", "INTEGER", "1", "0"},
        {"barcode_symbology", "TEXT", "0", "0"}, {"time_added", "INTEGER", "1", "0"},
        {"division_number", "TEXT", "1", "0"}, {"store_number", "TEXT", "1", "0"},
        {"price_status", "TEXT", "1", "0"}, {"woo_hoo_item", "INTEGER", "1", "0"},
        {"deli_item", "INTEGER", "1", "0"}, {"item_weight", "REAL", "1", "0"},
        {"is_mt_quantity", "INTEGER", "1", "0"}, {"is_quantity_restrictions", "INTEGER", "1", "0"},
        {"need_attention", "INTEGER", "1", "0"}}),
        new HandWrittenRoom.Table("esbg_product_cache", PRODUCT_CACHE_TABLE, "com.taltelin.mobile.esbg.model.SbgProductCacheItem", new String[][] {
        {"upc", "TEXT", "1", "1"}, {"description", "TEXT", "1", "0"}}),
        new HandWrittenRoom.Table("esbg_exceptions_cache", EXCEPTIONS_TABLE, "com.taltelin.mobile.esbg.model.SbgExceptionsItem", new String[][] {
        {"esbg_exceptions_cache_upc", "TEXT", "1", "1"}, {"esbg_exceptions_cache_time_added", "INTEGER", "1", "0"}}));
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: none of the three tables has shadow tables and there are no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // esbg_bag_items is listed here, which lets getAllLiveBagItems observe it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "esbg_bag_items", "esbg_product_cache", "esbg_exceptions_cache");
  }

  @Override
  public void clearAllTables() {
    // Passes the names of all three tables.
    HandWrittenRoom.clearAllTables(this, "esbg_bag_items", "esbg_product_cache", "esbg_exceptions_cache");
  }

  @Override
  public SbgBagItemDAO bagItemDAO() {
    // Double-checked locking: the unlocked read returns an existing instance quickly, and the
    // second check under the lock keeps two threads from each creating one, so every caller gets
    // the same SbgBagItemDAO_Impl.
    if (_sbgBagItemDAO != null) {
      return _sbgBagItemDAO;
    } else {
      synchronized(this) {
        if(_sbgBagItemDAO == null) {
          _sbgBagItemDAO = new SbgBagItemDAO_Impl(this);
        }
        return _sbgBagItemDAO;
      }
    }
  }

  @Override
  public SbgProductCacheItemDAO productCacheDAO() {
    // Same lazy, locked creation as bagItemDAO, for the product cache DAO.
    if (_sbgProductCacheItemDAO != null) {
      return _sbgProductCacheItemDAO;
    } else {
      synchronized(this) {
        if(_sbgProductCacheItemDAO == null) {
          _sbgProductCacheItemDAO = new SbgProductCacheItemDAO_Impl(this);
        }
        return _sbgProductCacheItemDAO;
      }
    }
  }

  @Override
  public SbgExceptionsItemDAO exceptionsCacheDAO() {
    // Same lazy, locked creation as bagItemDAO, for the exceptions cache DAO.
    if (_sbgExceptionsItemDAO != null) {
      return _sbgExceptionsItemDAO;
    } else {
      synchronized(this) {
        if(_sbgExceptionsItemDAO == null) {
          _sbgExceptionsItemDAO = new SbgExceptionsItemDAO_Impl(this);
        }
        return _sbgExceptionsItemDAO;
      }
    }
  }
}
