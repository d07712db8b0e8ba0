package com.taltelin.mobile.esbg.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.esbg.repository.SbgBagItemDAO;
import com.taltelin.mobile.esbg.repository.SbgBagItemDAO_Impl;
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO;
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO_Impl;
import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO;
import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of EsbgDatabase, written by hand in Room's generated style: the bag, the
 * product cache and the exceptions cache tables, and their DAOs created lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EsbgDatabase_Impl extends EsbgDatabase {
  private static final String BAG_TABLE = "CREATE TABLE IF NOT EXISTS `esbg_bag_items` (`unique_upc` TEXT NOT NULL, `raw_upc` TEXT NOT NULL, `upc` TEXT NOT NULL, `description` TEXT, `quantity_in_bag` INTEGER NOT NULL, `regular_unit_price` REAL NOT NULL, `promo_unit_price` REAL NOT NULL, `has_exceptions` INTEGER NOT NULL, `restricted_item` INTEGER NOT NULL, `weight_required_item` INTEGER NOT NULL, `is_weighed` INTEGER NOT NULL, `barcode_symbology` TEXT, `time_added` INTEGER NOT NULL, `division_number` TEXT NOT NULL, `store_number` TEXT NOT NULL, `price_status` TEXT NOT NULL, `woo_hoo_item` INTEGER NOT NULL, `deli_item` INTEGER NOT NULL, `item_weight` REAL NOT NULL, `is_mt_quantity` INTEGER NOT NULL, `is_quantity_restrictions` INTEGER NOT NULL, `need_attention` INTEGER NOT NULL, PRIMARY KEY(`unique_upc`))";
  private static final String PRODUCT_CACHE_TABLE = "CREATE TABLE IF NOT EXISTS `esbg_product_cache` (`upc` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`upc`))";
  private static final String EXCEPTIONS_TABLE = "CREATE TABLE IF NOT EXISTS `esbg_exceptions_cache` (`esbg_exceptions_cache_upc` TEXT NOT NULL, `esbg_exceptions_cache_time_added` INTEGER NOT NULL, PRIMARY KEY(`esbg_exceptions_cache_upc`))";
  private static final String IDENTITY_HASH = "5d1f0c0e6b2a4c39a1e0b7d2c8f4e913";

  private volatile SbgBagItemDAO _sbgBagItemDAO;

  private volatile SbgProductCacheItemDAO _sbgProductCacheItemDAO;

  private volatile SbgExceptionsItemDAO _sbgExceptionsItemDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2020060801) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(BAG_TABLE);
        _db.execSQL(PRODUCT_CACHE_TABLE);
        _db.execSQL(EXCEPTIONS_TABLE);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `esbg_bag_items`");
        _db.execSQL("DROP TABLE IF EXISTS `esbg_product_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `esbg_exceptions_cache`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        RoomOpenHelper.ValidationResult _result = validate(_db, "esbg_bag_items", "SbgBagItem", new String[][] {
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
            {"need_attention", "INTEGER", "1", "0"}});
        if (!_result.isValid) {
          return _result;
        }
        _result = validate(_db, "esbg_product_cache", "SbgProductCacheItem", new String[][] {
            {"upc", "TEXT", "1", "1"}, {"description", "TEXT", "1", "0"}});
        if (!_result.isValid) {
          return _result;
        }
        return validate(_db, "esbg_exceptions_cache", "SbgExceptionsItem", new String[][] {
            {"esbg_exceptions_cache_upc", "TEXT", "1", "1"}, {"esbg_exceptions_cache_time_added", "INTEGER", "1", "0"}});
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Compares the table in the file with its entity's columns: name, type, not-null flag and
   * primary-key position.
   */
  private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table,
      String entity, String[][] columns) {
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(columns.length);
    for (String[] column : columns) {
      _columns.put(column[0], new TableInfo.Column(column[0], column[1], "1".equals(column[2]),
          Integer.parseInt(column[3]), null, TableInfo.CREATED_FROM_ENTITY));
    }
    final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0),
        new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(_db, table);
    if (!_info.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, table + "(com.taltelin.mobile.esbg.model." + entity + ").\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "esbg_bag_items", "esbg_product_cache", "esbg_exceptions_cache");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `esbg_bag_items`");
      _db.execSQL("DELETE FROM `esbg_product_cache`");
      _db.execSQL("DELETE FROM `esbg_exceptions_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SbgBagItemDAO bagItemDAO() {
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
