package com.taltelin.mobile.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.circular.repo.WeeklyAdsDao;
import com.taltelin.mobile.circular.repo.WeeklyAdsDao_Impl;
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao;
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of TaltelinAppDatabase, written by hand in Room's generated style: the
 * weekly ad and weekly ad item tables, and the DAOs created lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaltelinAppDatabase_Impl extends TaltelinAppDatabase {
  private static final String WEEKLY_ADS_TABLE = "CREATE TABLE IF NOT EXISTS `weekly_ads` (`circular_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `banner` TEXT NOT NULL, `division_number` TEXT NOT NULL, `store_number` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `primary_circular` INTEGER NOT NULL, PRIMARY KEY(`circular_id`))";
  private static final String WEEKLY_AD_ITEMS_TABLE = "CREATE TABLE IF NOT EXISTS `weekly_ad_items` (`circular_item_id` INTEGER NOT NULL, `circular_id` INTEGER NOT NULL, `division_number` TEXT NOT NULL, `store_number` TEXT NOT NULL, `title` TEXT NOT NULL, `price` TEXT, `category_id` INTEGER NOT NULL, `category_name` TEXT, `upc` TEXT, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, PRIMARY KEY(`circular_item_id`))";
  private static final String IDENTITY_HASH = "8b0e4d7c2f6a41d39e5c1a7b3d9f2e60";

  private volatile ShoppingListDao _shoppingListDao;

  private volatile WeeklyAdsDao _weeklyAdsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(WEEKLY_ADS_TABLE);
        _db.execSQL(WEEKLY_AD_ITEMS_TABLE);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `weekly_ads`");
        _db.execSQL("DROP TABLE IF EXISTS `weekly_ad_items`");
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
        RoomOpenHelper.ValidationResult _result = validate(_db, "weekly_ads", "WeeklyAd", new String[][] {
            {"circular_id", "INTEGER", "1", "1"}, {"title", "TEXT", "1", "0"}, {"banner", "TEXT", "1", "0"},
            {"division_number", "TEXT", "1", "0"}, {"store_number", "TEXT", "1", "0"},
            {"start_date", "INTEGER", "1", "0"}, {"end_date", "INTEGER", "1", "0"},
            {"primary_circular", "INTEGER", "1", "0"}});
        if (!_result.isValid) {
          return _result;
        }
        return validate(_db, "weekly_ad_items", "WeeklyAdItem", new String[][] {
            {"circular_item_id", "INTEGER", "1", "1"}, {"circular_id", "INTEGER", "1", "0"},
            {"division_number", "TEXT", "1", "0"}, {"store_number", "TEXT", "1", "0"},
            {"title", "TEXT", "1", "0"}, {"price", "TEXT", "0", "0"}, {"category_id", "INTEGER", "1", "0"},
            {"category_name", "TEXT", "0", "0"}, {"upc", "TEXT", "0", "0"},
            {"start_date", "INTEGER", "1", "0"}, {"end_date", "INTEGER", "1", "0"}});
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
      return new RoomOpenHelper.ValidationResult(false, table + "(com.taltelin.mobile.circular.model." + entity + ").\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "weekly_ads", "weekly_ad_items");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `weekly_ads`");
      _db.execSQL("DELETE FROM `weekly_ad_items`");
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
  public ShoppingListDao shoppingListDao() {
    if (_shoppingListDao != null) {
      return _shoppingListDao;
    } else {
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
      synchronized(this) {
        if(_weeklyAdsDao == null) {
          _weeklyAdsDao = new WeeklyAdsDao_Impl(this);
        }
        return _weeklyAdsDao;
      }
    }
  }
}
