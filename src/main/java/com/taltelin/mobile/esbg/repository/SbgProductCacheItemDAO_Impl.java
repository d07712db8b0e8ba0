/*
 * Reads and writes the esbg_product_cache table, which maps a upc to its description. Each write
 * runs in its own transaction: inserts and the single-row update and delete go through Room
 * adapters built in the constructor, and deleteAll through one reused statement. The two reads
 * each acquire a query, read at most one row, and release it before returning.
 */
package com.taltelin.mobile.esbg.repository;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.esbg.model.SbgProductCacheItem;

import java.util.List;

/**
 * Room implementation of SbgProductCacheItemDAO, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SbgProductCacheItemDAO_Impl implements SbgProductCacheItemDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SbgProductCacheItem> __insertionAdapterOfSbgProductCacheItem;

  private final EntityDeletionOrUpdateAdapter<SbgProductCacheItem> __deletionAdapterOfSbgProductCacheItem;

  private final EntityDeletionOrUpdateAdapter<SbgProductCacheItem> __updateAdapterOfSbgProductCacheItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SbgProductCacheItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSbgProductCacheItem = new EntityInsertionAdapter<SbgProductCacheItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means caching a upc that is already present overwrites its description
        // instead of failing.
        return "INSERT OR REPLACE INTO `esbg_product_cache` (`upc`,`description`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbgProductCacheItem value) {
        stmt.bindString(1, value.getUpc());
        // description is NOT NULL in this table, so it is bound as text with no null branch.
        stmt.bindString(2, value.getDescription());
      }
    };
    // Deletes by upc alone; the description of the item passed in plays no part.
    this.__deletionAdapterOfSbgProductCacheItem = new EntityDeletionOrUpdateAdapter<SbgProductCacheItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `esbg_product_cache` WHERE `upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbgProductCacheItem value) {
        stmt.bindString(1, value.getUpc());
      }
    };
    this.__updateAdapterOfSbgProductCacheItem = new EntityDeletionOrUpdateAdapter<SbgProductCacheItem>(__db) {
      @Override
      public String createQuery() {
        // An item whose upc has no cached row changes nothing, and OR ABORT stops the statement on
        // a constraint failure.
        return "UPDATE OR ABORT `esbg_product_cache` SET `upc` = ?,`description` = ? WHERE `upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbgProductCacheItem value) {
        stmt.bindString(1, value.getUpc());
        stmt.bindString(2, value.getDescription());
        // Parameter 3 is the WHERE key; the same upc is also written into SET, so the key stays as
        // it was and only the description changes.
        stmt.bindString(3, value.getUpc());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM esbg_product_cache";
      }
    };
  }

  @Override
  public void insert(final SbgProductCacheItem cachedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSbgProductCacheItem.insert(cachedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SbgProductCacheItem> cachedItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failing item rolls back the rest.
      __insertionAdapterOfSbgProductCacheItem.insert(cachedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProductCacheItem(final SbgProductCacheItem cachedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSbgProductCacheItem.handle(cachedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SbgProductCacheItem cachedItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSbgProductCacheItem.handle(cachedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before and released after the transaction, in finally, so the shared statement is
    // returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int getItemCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(upc) FROM esbg_product_cache", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always yields one row, so the 0 fallback applies only if no row comes back at all.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SbgProductCacheItem getCachedItemByUPC(final String upc) {
    // upc is the primary key, so LIMIT 1 only makes explicit that one row or none comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM esbg_product_cache WHERE upc = ? LIMIT 1", 1);
    _statement.bindString(1, upc);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return new SbgProductCacheItem(_cursor.getString(_cursor.getColumnIndexOrThrow("upc")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("description")));
      }
      // No cached row for this upc gives null.
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
