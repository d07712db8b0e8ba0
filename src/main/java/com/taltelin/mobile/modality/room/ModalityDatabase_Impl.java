/*
 * Implements the Room database that keeps modality records in a single `modality` table.
 * createOpenHelper wires a RoomOpenHelper whose delegate does several jobs: it creates that table
 * and Room's master table, drops the table on a destructive migration, and checks the on-disk
 * schema column by column. On open, the delegate stores the database and starts invalidation
 * tracking before notifying registered callbacks. createInvalidationTracker watches only that
 * table. clearAllTables empties it in a transaction and then compacts the file, and modalityDao
 * lazily builds one shared DAO.
 */
package com.taltelin.mobile.modality.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModalityDatabase_Impl extends ModalityDatabase {
  // This is volatile so that the unlocked null check in modalityDao sees a DAO fully published by
  // another thread. It stays null until the DAO is first requested.
  private volatile ModalityDao _modalityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings passed after the delegate are compared with the identity hash stored in
    // room_master_table when an existing database is opened. A mismatch means the schema changed
    // without a matching migration, and opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2020082001) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match the expected map in
        // onValidateSchema exactly, or validation reports a mismatch. id is the sole primary key,
        // so each id appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `modality` (`id` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `modality_type` TEXT NOT NULL, `fallback_fulfillment` TEXT NOT NULL, `fallback_destination` TEXT, `distance` REAL NOT NULL, `is_primary_modality` INTEGER NOT NULL, `is_active_modality` INTEGER NOT NULL, `is_trusted_source` INTEGER NOT NULL, `source` TEXT NOT NULL, `isCrossBanner` INTEGER NOT NULL, `location_id` TEXT, `destination_address_address_lines` TEXT, `destination_address_city_town` TEXT, `destination_address_name` TEXT, `destination_address_postal_code` TEXT, `destination_address_state_province` TEXT, `destination_address_residential` INTEGER, `destination_address_country_Code` TEXT, `lat` REAL, `lng` REAL, `locationId` TEXT, `banner` TEXT, `brand` TEXT, `division_number` TEXT, `store_number` TEXT, `vanity_name` TEXT, `store_type` TEXT, `store_detail_addressaddress_lines` TEXT, `store_detail_addresscity_town` TEXT, `store_detail_addressname` TEXT, `store_detail_addresspostal_code` TEXT, `store_detail_addressstate_province` TEXT, `store_detail_addressresidential` INTEGER, `store_detail_addresscountry_Code` TEXT, `store_detail_location_lat` REAL, `store_detail_location_lng` REAL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one master row, even if this statement
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '175cac447515d1fc211c9d307063cfe9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `modality`");
        // Callbacks are told only after the table is gone, so they see the loss of all stored
        // modalities. mCallbacks is null when no callbacks were registered.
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
        // mDatabase is set before the invalidation tracker is initialised and before the callbacks
        // run, because both work against the opened database.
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
        // Any FTS sync triggers are dropped before the migration statements run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // There is nothing to restore after migration, because this schema declares no FTS tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // This map holds the expected schema: 37 columns, with the capacity chosen up front. In
        // each Column, the boolean is the NOT NULL flag and the number is the primary-key
        // position, so only id carries 1.
        final HashMap<String, TableInfo.Column> _columnsModality = new HashMap<String, TableInfo.Column>(37);
        _columnsModality.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("modality_type", new TableInfo.Column("modality_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("fallback_fulfillment", new TableInfo.Column("fallback_fulfillment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("fallback_destination", new TableInfo.Column("fallback_destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("is_primary_modality", new TableInfo.Column("is_primary_modality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("is_active_modality", new TableInfo.Column("is_active_modality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("is_trusted_source", new TableInfo.Column("is_trusted_source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("isCrossBanner", new TableInfo.Column("isCrossBanner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From location_id to the end, every column is nullable, matching the CREATE TABLE
        // statement.
        _columnsModality.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_address_lines", new TableInfo.Column("destination_address_address_lines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_city_town", new TableInfo.Column("destination_address_city_town", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_name", new TableInfo.Column("destination_address_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_postal_code", new TableInfo.Column("destination_address_postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_state_province", new TableInfo.Column("destination_address_state_province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_residential", new TableInfo.Column("destination_address_residential", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("destination_address_country_Code", new TableInfo.Column("destination_address_country_Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("division_number", new TableInfo.Column("division_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_number", new TableInfo.Column("store_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("vanity_name", new TableInfo.Column("vanity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_type", new TableInfo.Column("store_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addressaddress_lines", new TableInfo.Column("store_detail_addressaddress_lines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addresscity_town", new TableInfo.Column("store_detail_addresscity_town", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addressname", new TableInfo.Column("store_detail_addressname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addresspostal_code", new TableInfo.Column("store_detail_addresspostal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addressstate_province", new TableInfo.Column("store_detail_addressstate_province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addressresidential", new TableInfo.Column("store_detail_addressresidential", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_addresscountry_Code", new TableInfo.Column("store_detail_addresscountry_Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_location_lat", new TableInfo.Column("store_detail_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModality.put("store_detail_location_lng", new TableInfo.Column("store_detail_location_lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so an index present on disk but absent here
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysModality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModality = new TableInfo("modality", _columnsModality, _foreignKeysModality, _indicesModality);
        // This reads the live table definition. equals compares columns, foreign keys and indices,
        // so a missing, extra or retyped column fails validation.
        final TableInfo _existingModality = TableInfo.read(_db, "modality");
        if (! _infoModality.equals(_existingModality)) {
          // The failure message carries both definitions, so the error shows the expected and
          // found schema side by side; Room then refuses to open the database.
          return new RoomOpenHelper.ValidationResult(false, "modality(com.taltelin.mobile.modality.domain.Modality).\n"
                  + " Expected:\n" + _infoModality + "\n"
                  + " Found:\n" + _existingModality);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "175cac447515d1fc211c9d307063cfe9", "51628690fc7cd4f4880e1a2c00ed9221");
    // The name comes straight from the configuration. Under SupportSQLiteOpenHelper's rules, a
    // null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, the tracker observes only the `modality` table when
    // notifying observers of changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "modality");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the delete inside Room's transaction lets endTransaction roll it back if it
      // throws, and lets the invalidation tracker report the cleared table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `modality`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint first moves logged pages into the main file, so that VACUUM can
      // reclaim the freed space. VACUUM is skipped while an outer transaction is still open,
      // because SQLite rejects it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ModalityDao modalityDao() {
    // This is double-checked locking. The fast path skips the lock once the DAO exists, and the
    // second null check inside the lock ensures that two racing threads still create only one
    // ModalityDao_Impl.
    if (_modalityDao != null) {
      return _modalityDao;
    } else {
      synchronized(this) {
        if(_modalityDao == null) {
          _modalityDao = new ModalityDao_Impl(this);
        }
        return _modalityDao;
      }
    }
  }
}
