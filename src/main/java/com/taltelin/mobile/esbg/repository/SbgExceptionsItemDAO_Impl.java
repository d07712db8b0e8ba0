/*
 * Keeps a set of product codes, each with the time it was added, in the esbg_exceptions_cache
 * table, keyed by the code. insertAll writes a whole list in one transaction, deleteAll empties
 * the table through a reused statement, and both counts go through count, which reads one integer
 * and then releases its query.
 */
package com.taltelin.mobile.esbg.repository;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.esbg.model.SbgExceptionsItem;

import java.util.List;

/**
 * Room implementation of SbgExceptionsItemDAO, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SbgExceptionsItemDAO_Impl implements SbgExceptionsItemDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SbgExceptionsItem> __insertionAdapterOfSbgExceptionsItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SbgExceptionsItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSbgExceptionsItem = new EntityInsertionAdapter<SbgExceptionsItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a code already present keeps its row and its original time added, and the new
        // entry is dropped without an error, so writing the same list twice adds only codes not
        // yet stored.
        return "INSERT OR IGNORE INTO `esbg_exceptions_cache` (`esbg_exceptions_cache_upc`,`esbg_exceptions_cache_time_added`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbgExceptionsItem value) {
        stmt.bindString(1, value.getUpc());
        stmt.bindLong(2, value.getTimeAdded());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM esbg_exceptions_cache";
      }
    };
  }

  @Override
  public void insertAll(final List<SbgExceptionsItem> exceptionsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so a failure rolls back every item of it.
      __insertionAdapterOfSbgExceptionsItem.insert(exceptionsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before and released after the transaction, in finally, so the statement is returned
    // even if the delete throws.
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
  public int getExceptionItemCountByUPC(final String upc) {
    // The code is the primary key, so this count is only ever 0 or 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(esbg_exceptions_cache_upc) FROM esbg_exceptions_cache WHERE esbg_exceptions_cache_upc = ?", 1);
    _statement.bindString(1, upc);
    return count(_statement);
  }

  @Override
  public int getItemCount() {
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(esbg_exceptions_cache_upc) FROM esbg_exceptions_cache", 0));
  }

  // Reads the first column of the first row, or 0 if there is none, and releases the query in
  // finally, so callers pass a freshly acquired one.
  private int count(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
