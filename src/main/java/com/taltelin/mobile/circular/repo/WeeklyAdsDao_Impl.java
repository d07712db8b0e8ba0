/*
 * Runs the WeeklyAdsDao queries on a RoomDatabase. Insert adapters and shared delete statements
 * are built once in the constructor and reused. Reads bind parameters into pooled RoomSQLiteQuery
 * objects and map each cursor row into a new entity, and each write runs in its own transaction.
 * The read helpers and the delete helper release their statements in finally blocks, so the
 * statements go back for reuse even when a query throws.
 */
package com.taltelin.mobile.circular.repo;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.circular.model.WeeklyAd;
import com.taltelin.mobile.circular.model.WeeklyAdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of WeeklyAdsDao, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeeklyAdsDao_Impl implements WeeklyAdsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeeklyAd> __insertionAdapterOfWeeklyAd;

  private final EntityInsertionAdapter<WeeklyAdItem> __insertionAdapterOfWeeklyAdItem;

  // Prepared once and shared; delete acquires it, binds the date and releases it afterward.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredAfter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWeeklyAdItemsExpiredAfter;

  public WeeklyAdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery must match the bind indexes below, from 1 for circular_id
    // through 8 for primary_circular.
    this.__insertionAdapterOfWeeklyAd = new EntityInsertionAdapter<WeeklyAd>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `weekly_ads` (`circular_id`,`title`,`banner`,`division_number`,`store_number`,`start_date`,`end_date`,`primary_circular`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeeklyAd value) {
        stmt.bindLong(1, value.getCircularId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getBanner());
        stmt.bindString(4, value.getDivisionNumber());
        stmt.bindString(5, value.getStoreNumber());
        stmt.bindLong(6, value.getStartDate());
        stmt.bindLong(7, value.getEndDate());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; queryWeeklyAds reads
        // any non-zero value back as true.
        stmt.bindLong(8, value.getPrimaryCircular() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfWeeklyAdItem = new EntityInsertionAdapter<WeeklyAdItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `weekly_ad_items` (`circular_item_id`,`circular_id`,`division_number`,`store_number`,`title`,`price`,`category_id`,`category_name`,`upc`,`start_date`,`end_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeeklyAdItem value) {
        stmt.bindLong(1, value.getCircularItemId());
        stmt.bindLong(2, value.getCircularId());
        stmt.bindString(3, value.getDivisionNumber());
        stmt.bindString(4, value.getStoreNumber());
        stmt.bindString(5, value.getTitle());
        // Price, category name and upc are nullable and go through bindNullable; the other columns
        // come from non-null Kotlin properties.
        bindNullable(stmt, 6, value.getPrice());
        stmt.bindLong(7, value.getCategoryId());
        bindNullable(stmt, 8, value.getCategoryName());
        bindNullable(stmt, 9, value.getUpc());
        stmt.bindLong(10, value.getStartDate());
        stmt.bindLong(11, value.getEndDate());
      }
    };
    this.__preparedStmtOfDeleteExpiredAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM weekly_ads WHERE end_date < ?";
      }
    };
    this.__preparedStmtOfDeleteWeeklyAdItemsExpiredAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM weekly_ad_items WHERE end_date < ?";
      }
    };
  }

  // Binds SQL NULL for a null value and the string otherwise, so null prices, category names and
  // UPCs are stored as NULL.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<WeeklyAd> getWeeklyAds(final String banner, final String divisionNumber,
      final String storeNumber, final long expirationDate) {
    // The four placeholders are bound in the order they appear in the SQL, and the 4 passed to
    // acquire is that placeholder count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weekly_ads WHERE banner = ? AND division_number = ? AND store_number = ? AND end_date > ?", 4);
    _statement.bindString(1, banner);
    _statement.bindString(2, divisionNumber);
    _statement.bindString(3, storeNumber);
    _statement.bindLong(4, expirationDate);
    return queryWeeklyAds(_statement);
  }

  @Override
  public WeeklyAd getPrimaryWeeklyAd(final String storeNumber, final String divisionNumber,
      final boolean primaryCircular) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weekly_ads WHERE store_number = ? AND division_number = ? AND primary_circular = ? LIMIT 1", 3);
    _statement.bindString(1, storeNumber);
    _statement.bindString(2, divisionNumber);
    // Uses the same 1 and 0 encoding the insert adapter writes, so true matches rows stored as 1.
    _statement.bindLong(3, primaryCircular ? 1 : 0);
    final List<WeeklyAd> _result = queryWeeklyAds(_statement);
    // With LIMIT 1 the list holds at most one ad; an empty list becomes null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<WeeklyAd> queryWeeklyAds(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Columns are found by name with getColumnIndexOrThrow, so a table missing one of these
    // columns throws instead of reading a wrong index.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's count only sizes the list; rows are added as moveToNext walks them.
      final List<WeeklyAd> _result = new ArrayList<WeeklyAd>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WeeklyAd(
            _cursor.getLong(_cursor.getColumnIndexOrThrow("circular_id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("title")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("banner")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("division_number")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("store_number")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("start_date")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("end_date")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("primary_circular")) != 0));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping a row throws, so neither
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertWeeklyAds(final List<WeeklyAd> weeklyAds) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: either all rows are stored or, if one insert
    // throws, none are. Rows whose circular_id already exists replace the old row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeeklyAd.insert(weeklyAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteExpiredAfter(final long expirationDate) {
    return delete(__preparedStmtOfDeleteExpiredAfter, expirationDate);
  }

  @Override
  public List<WeeklyAdItem> getWeeklyAdItems(final String divisionNumber, final String storeNumber,
      final long expirationDate, final long circularId) {
    // The SQL asks for circular_id before end_date, while WeeklyAdsDao passes expirationDate
    // before circularId; the binds follow the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weekly_ad_items WHERE division_number = ? AND store_number = ? AND circular_id = ? AND end_date > ?", 4);
    _statement.bindString(1, divisionNumber);
    _statement.bindString(2, storeNumber);
    _statement.bindLong(3, circularId);
    _statement.bindLong(4, expirationDate);
    return queryWeeklyAdItems(_statement);
  }

  @Override
  public WeeklyAdItem getWeeklyAdItem(final long itemId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weekly_ad_items WHERE circular_item_id = ? LIMIT 1", 1);
    _statement.bindLong(1, itemId);
    final List<WeeklyAdItem> _result = queryWeeklyAdItems(_statement);
    // Returns null when no item has this id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Maps item rows the same way queryWeeklyAds maps ads, by column name, and releases the cursor
  // and query in finally.
  private List<WeeklyAdItem> queryWeeklyAdItems(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WeeklyAdItem> _result = new ArrayList<WeeklyAdItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WeeklyAdItem(
            _cursor.getLong(_cursor.getColumnIndexOrThrow("circular_item_id")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("circular_id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("division_number")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("store_number")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("title")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("price")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("category_id")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("category_name")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("upc")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("start_date")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("end_date"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertWeeklyAdItems(final List<WeeklyAdItem> weeklyAdItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with the ads, all items in the list are stored together or not at all, replacing any
      // with the same circular_item_id.
      __insertionAdapterOfWeeklyAdItem.insert(weeklyAdItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteWeeklyAdItemsExpiredAfter(final long expirationDate) {
    return delete(__preparedStmtOfDeleteWeeklyAdItemsExpiredAfter, expirationDate);
  }

  private int delete(final SharedSQLiteStatement statement, final long expirationDate) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement; it is released in finally so the next delete can reuse it.
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindLong(1, expirationDate);
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows the DELETE removed, which goes back to the
      // caller; it is 0 when nothing had expired.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }
}
