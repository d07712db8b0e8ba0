/*
 * Holds the pieces the Room database implementations share. `openHelper` wraps a `RoomOpenHelper`
 * whose delegate creates, drops and validates the given tables. It also records the identity hash
 * and forwards create, open and destructive-migration events to the configured callbacks.
 * `validate` builds the expected `TableInfo` from a table's column rows and compares it with what
 * is in the file. `clearAllTables` empties tables in a transaction, then checkpoints and vacuums
 * the file. Callers describe each table once as a `Table` and pass the same list to `openHelper`.
 */
package com.taltelin.mobile.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the hand-written Room databases (TaltelinAppDatabase_Impl, EsbgDatabase_Impl) share, in
 * Room's generated style: the open helper that creates, drops and validates their tables and tells
 * the database's callbacks, and the clearing of their tables.
 */
@SuppressWarnings("deprecation")
public final class HandWrittenRoom {

    /** A table: its name, CREATE statement, entity class and columns {name, type, not null "1"/"0", primary-key position}. */
    public static final class Table {
        /**
         * The table's name, used in DROP statements and in schema reads.
         */
        final String name;
        final String create;
        /**
         * The entity's class name, used only in the validation failure message.
         */
        final String entity;
        /**
         * Each row must have exactly four strings: name, affinity, not-null flag and primary-key
         * position.
         */
        final String[][] columns;

        public Table(String name, String create, String entity, String[][] columns) {
            this.name = name;
            this.create = create;
            this.entity = entity;
            this.columns = columns;
        }
    }

    private HandWrittenRoom() {
    }

    /**
     * The open helper of a database of the tables at the version; onOpen gets the opened database
     * first (the database keeps it and starts its invalidation tracker), then the callbacks.
     */
    public static SupportSQLiteOpenHelper openHelper(DatabaseConfiguration configuration, int version,
            String identityHash, Consumer<SupportSQLiteDatabase> onOpen, Table... tables) {
        // The list can be null when no callbacks were configured, hence the null checks below.
        final List<RoomDatabase.Callback> callbacks = configuration.callbacks;
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(version) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                for (Table table : tables) {
                    _db.execSQL(table.create);
                }
                // Room's master table holds a single row with id 42, which stores the identity
                // hash of this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + identityHash + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                for (Table table : tables) {
                    // Every listed table is dropped, and the callbacks learn of the destructive
                    // migration only afterwards.
                    _db.execSQL("DROP TABLE IF EXISTS `" + table.name + "`");
                }
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored before the callbacks run, so that a callback calling
                // back into it finds it set.
                onOpen.accept(_db);
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Stops at the first table that differs and returns its message. Later tables are
                // not checked.
                for (Table table : tables) {
                    RoomOpenHelper.ValidationResult _result = validate(_db, table);
                    if (!_result.isValid) {
                        return _result;
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, identityHash, identityHash);
        // A null name from the configuration gives an in-memory database.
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
    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, Table table) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(table.columns.length);
        for (String[] column : table.columns) {
            // For example {"upc","TEXT","1","1"} becomes a non-null TEXT column at primary-key
            // position 1. A position that is not a number throws `NumberFormatException`.
            _columns.put(column[0], new TableInfo.Column(column[0], column[1], "1".equals(column[2]),
                    Integer.parseInt(column[3]), null, TableInfo.CREATED_FROM_ENTITY));
        }
        // The expected table declares no foreign keys and no indices.
        final TableInfo _info = new TableInfo(table.name, _columns, new HashSet<TableInfo.ForeignKey>(0),
                new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table.name);
        if (!_info.equals(_existing)) {
            // The message names the table and the entity, then prints the expected and found
            // schemas for comparison.
            return new RoomOpenHelper.ValidationResult(false, table.name + "(" + table.entity + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /** Deletes every row of the tables in one transaction, then compacts the file. */
    public static void clearAllTables(RoomDatabase database, String... tables) {
        // Room throws here when the call comes from the main thread and main-thread queries are
        // not allowed.
        database.assertNotMainThread();
        final SupportSQLiteDatabase _db = database.getOpenHelper().getWritableDatabase();
        try {
            // All the deletes commit together or not at all.
            database.beginTransaction();
            for (String table : tables) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The checkpoint folds the write-ahead log into the file after the transaction ends.
            // SQLite cannot VACUUM inside a transaction, so an enclosing transaction skips it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
