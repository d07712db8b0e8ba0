/*
 * Stores and reads the shopping bag rows of the esbg_bag_items table through Room, keyed by
 * unique_upc. Writes go through Room adapters whose SQL lists the 22 columns in the order of
 * COLUMNS, and bindItem fills those same positions. Reads go the other way through readItems,
 * which finds each column by name and builds one SbgBagItem per row. Each one-shot query acquires
 * a RoomSQLiteQuery, runs it on the calling thread, and closes its cursor and releases it before
 * returning, while getAllLiveBagItems keeps its query for as long as the LiveData lives. Each
 * write runs inside its own transaction.
 */
package com.taltelin.mobile.esbg.repository;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.esbg.model.SbgBagItem;
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus;
import com.taltelin.mobile.esbg.room.EsbgRoomConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of SbgBagItemDAO, written by hand in Room's generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SbgBagItemDAO_Impl implements SbgBagItemDAO {
  // Column order for the insert and update SQL: position n here is bound to parameter n by
  // bindItem, so adding or moving a column means changing this string, the placeholder count and
  // bindItem together.
  private static final String COLUMNS = "`unique_upc`,`raw_upc`,`upc`,`description`,`quantity_in_bag`,`regular_unit_price`,`promo_unit_price`,`has_exceptions`,`restricted_item`,`weight_required_item`,`is_weighed`,`barcode_symbology`,`time_added`,`division_number`,`store_number`,`price_status`,`woo_hoo_item`,`deli_item`,`item_weight`,`is_mt_quantity`,`is_quantity_restrictions`,`need_attention`";

  // Newest item first; shared by the live list and the one-shot full list, so both return rows in
  // the same order.
  private static final String ALL_ITEMS = "SELECT * FROM esbg_bag_items ORDER BY time_added DESC";

  // The database that every statement here is compiled against and every transaction is opened on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SbgBagItem> __insertionAdapterOfSbgBagItem;

  private final EntityDeletionOrUpdateAdapter<SbgBagItem> __updateAdapterOfSbgBagItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SbgBagItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an insert whose unique_upc primary key already exists overwrites that whole
    // row with the new values instead of failing.
    this.__insertionAdapterOfSbgBagItem = new EntityInsertionAdapter<SbgBagItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `esbg_bag_items` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbgBagItem value) {
        bindItem(stmt, value);
      }
    };
    // Updates the row whose unique_upc matches the item; an item with no matching row changes
    // nothing, and OR ABORT stops the statement on a constraint failure.
    this.__updateAdapterOfSbgBagItem = new EntityDeletionOrUpdateAdapter<SbgBagItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `esbg_bag_items` SET `unique_upc` = ?,`raw_upc` = ?,`upc` = ?,`description` = ?,`quantity_in_bag` = ?,`regular_unit_price` = ?,`promo_unit_price` = ?,`has_exceptions` = ?,`restricted_item` = ?,`weight_required_item` = ?,`is_weighed` = ?,`barcode_symbology` = ?,`time_added` = ?,`division_number` = ?,`store_number` = ?,`price_status` = ?,`woo_hoo_item` = ?,`deli_item` = ?,`item_weight` = ?,`is_mt_quantity` = ?,`is_quantity_restrictions` = ?,`need_attention` = ? WHERE `unique_upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbgBagItem value) {
        bindItem(stmt, value);
        // Parameter 23 is the WHERE key, bound after the 22 SET values; because the same key is
        // also written into SET, unique_upc keeps its value and only the other columns change.
        stmt.bindString(23, value.getUniqueUpc());
      }
    };
    // Compiled once and reused: delete acquires it, binds the key, and hands it back with release
    // after each call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM esbg_bag_items WHERE unique_upc = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM esbg_bag_items";
      }
    };
  }

  // Binds one item to parameters 1 to 22 in COLUMNS order, and is shared by the insert and the
  // update so both write the same values to the same places. Booleans are stored as 1 or 0.
  private static void bindItem(SupportSQLiteStatement stmt, SbgBagItem value) {
    stmt.bindString(1, value.getUniqueUpc());
    stmt.bindString(2, value.getRawUpc());
    stmt.bindString(3, value.getUpc());
    // description and, further down, barcode_symbology are the nullable text columns of the bag
    // table, so they go through bindNullable; the other text columns are NOT NULL and are bound
    // directly.
    bindNullable(stmt, 4, value.getDescription());
    stmt.bindLong(5, value.getProductQuantityInBag());
    stmt.bindDouble(6, value.getRegularUnitPrice());
    stmt.bindDouble(7, value.getPromoUnitPrice());
    stmt.bindLong(8, value.getHasExceptions() ? 1 : 0);
    stmt.bindLong(9, value.getRestrictedItem() ? 1 : 0);
    stmt.bindLong(10, value.getWeightRequiredItem() ? 1 : 0);
    stmt.bindLong(11, value.isWeighed() ? 1 : 0);
    bindNullable(stmt, 12, value.getBarcodeSymbology());
    stmt.bindLong(13, value.getTimeAdded());
    stmt.bindString(14, value.getDivisionNumber());
    stmt.bindString(15, value.getStoreNumber());
    // The price status is stored as the converter's string; readItems and getBagItemsByPriceStatus
    // use the same converter, so reading and filtering match what is written here.
    stmt.bindString(16, EsbgRoomConverters.bagPriceStatusToString(value.getPriceStatus()));
    stmt.bindLong(17, value.getWooHooItem() ? 1 : 0);
    stmt.bindLong(18, value.getDeliItem() ? 1 : 0);
    stmt.bindDouble(19, value.getItemWeight());
    stmt.bindLong(20, value.isMtQuantity() ? 1 : 0);
    stmt.bindLong(21, value.isQuantityRestrictions() ? 1 : 0);
    stmt.bindLong(22, value.getNeedAttention() ? 1 : 0);
  }

  // A null value becomes SQL NULL; any other value is bound as text.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Builds one SbgBagItem per remaining row, with constructor arguments in COLUMNS order. Each
  // column is looked up by name, so the SELECT column order does not matter, but a missing column
  // throws from getColumnIndexOrThrow. Integer flags become true for any nonzero value. The cursor
  // is left open for the caller to close.
  private static List<SbgBagItem> readItems(Cursor _cursor) {
    // Sized to the row count up front; no rows gives an empty list, never null.
    final List<SbgBagItem> _result = new ArrayList<SbgBagItem>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new SbgBagItem(
          _cursor.getString(_cursor.getColumnIndexOrThrow("unique_upc")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("raw_upc")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("upc")),
          _cursor.isNull(_cursor.getColumnIndexOrThrow("description")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("description")),
          _cursor.getInt(_cursor.getColumnIndexOrThrow("quantity_in_bag")),
          _cursor.getDouble(_cursor.getColumnIndexOrThrow("regular_unit_price")),
          _cursor.getDouble(_cursor.getColumnIndexOrThrow("promo_unit_price")),
          _cursor.getInt(_cursor.getColumnIndexOrThrow("has_exceptions")) != 0,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("restricted_item")) != 0,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("weight_required_item")) != 0,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("is_weighed")) != 0,
          _cursor.isNull(_cursor.getColumnIndexOrThrow("barcode_symbology")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("barcode_symbology")),
          _cursor.getLong(_cursor.getColumnIndexOrThrow("time_added")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("division_number")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("store_number")),
          EsbgRoomConverters.stringToBagPriceStatus(_cursor.getString(_cursor.getColumnIndexOrThrow("price_status"))),
          _cursor.getInt(_cursor.getColumnIndexOrThrow("woo_hoo_item")) != 0,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("deli_item")) != 0,
          _cursor.getDouble(_cursor.getColumnIndexOrThrow("item_weight")),
          _cursor.getInt(_cursor.getColumnIndexOrThrow("is_mt_quantity")) != 0,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("is_quantity_restrictions")) != 0,
          _cursor.getInt(_cursor.getColumnIndexOrThrow("need_attention")) != 0));
    }
    return _result;
  }

  // Runs a query built by the caller and reads its rows. The finally block closes the cursor and
  // returns the statement to Room's pool even if reading throws, so each caller passes a freshly
  // acquired statement and never touches it again.
  private List<SbgBagItem> queryItems(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readItems(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the integer in the first column of the first row, or 0 when the query yields no row.
  private int queryCount(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SbgBagItem>> getAllLiveBagItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(ALL_ITEMS, 0);
    // The query is acquired once and shared by every run of the callable. Room reruns call when
    // esbg_bag_items changes while the LiveData is active, and each run closes only its own
    // cursor.
    return __db.getInvalidationTracker().createLiveData(new String[]{"esbg_bag_items"}, false, new Callable<List<SbgBagItem>>() {
      @Override
      public List<SbgBagItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readItems(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The shared query is released only when the callable is garbage collected, because any
      // later change to the table may still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SbgBagItem> getAllItems() {
    return queryItems(RoomSQLiteQuery.acquire(ALL_ITEMS, 0));
  }

  @Override
  public List<SbgBagItem> getUnweighedBagItems() {
    // Items that need weighing and have not been weighed yet, newest first.
    return queryItems(RoomSQLiteQuery.acquire("SELECT * FROM esbg_bag_items WHERE weight_required_item = 1 AND is_weighed = 0 ORDER BY time_added DESC", 0));
  }

  @Override
  public SbgBagItem getBagItemByID(final String uniqueUpc) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM esbg_bag_items WHERE unique_upc = ?", 1);
    _statement.bindString(1, uniqueUpc);
    final List<SbgBagItem> _items = queryItems(_statement);
    // unique_upc is the primary key, so at most one row matches; no row gives null.
    return _items.isEmpty() ? null : _items.get(0);
  }

  @Override
  public Integer getBagItemsCount() {
    // Sums quantities rather than counting rows: two items with quantities 2 and 3 give 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(quantity_in_bag) FROM esbg_bag_items", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SUM over no rows is SQL NULL, so an empty bag returns null rather than 0.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SbgBagItem> getBagItemsByPriceStatus(final SbgItemPriceStatus status) {
    // There is no ORDER BY, so the order of the returned items is left to SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM esbg_bag_items WHERE price_status = ?", 1);
    _statement.bindString(1, EsbgRoomConverters.bagPriceStatusToString(status));
    return queryItems(_statement);
  }

  @Override
  public void updateBagItemsPriceStatus(final List<String> upcs, final SbgItemPriceStatus status) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE esbg_bag_items SET price_status = ? WHERE upc IN (");
    // One placeholder per code: for two codes the SQL ends in "upc IN (?,?)", with the status at
    // parameter 1 and the codes at 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, upcs.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindString(1, EsbgRoomConverters.bagPriceStatusToString(status));
    int _argIndex = 2;
    for (String _item : upcs) {
      _stmt.bindString(_argIndex++, _item);
    }
    executeUpdate(_stmt);
  }

  @Override
  public List<SbgBagItem> getQuantityRestrictionItems() {
    return queryItems(RoomSQLiteQuery.acquire("SELECT * FROM esbg_bag_items WHERE is_quantity_restrictions = 1", 0));
  }

  @Override
  public void setBagItemWithQuantityRestrictions(final List<String> upcs) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With no WHERE clause every row is updated, and its flag becomes the result of the IN test: 1
    // for listed codes, 0 for the rest. With rows A and B and upcs holding only A, A ends as 1 and
    // B as 0, so each call replaces the whole set of flagged items.
    _stringBuilder.append("UPDATE esbg_bag_items SET is_quantity_restrictions = (upc IN (");
    StringUtil.appendPlaceholders(_stringBuilder, upcs.size());
    _stringBuilder.append("))");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : upcs) {
      _stmt.bindString(_argIndex++, _item);
    }
    executeUpdate(_stmt);
  }

  // Runs an already-bound statement inside a transaction; if executing throws, endTransaction is
  // reached without setTransactionSuccessful and the change is rolled back.
  private void executeUpdate(SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getWeightedItemCount() {
    // Counts rows, not quantities: one weighed item with quantity 3 counts as 1.
    return queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(unique_upc) FROM esbg_bag_items WHERE weight_required_item = 1", 0));
  }

  @Override
  public int getRestrictedItemCount() {
    return queryCount(RoomSQLiteQuery.acquire("SELECT COUNT(unique_upc) FROM esbg_bag_items WHERE restricted_item = 1", 0));
  }

  @Override
  public void insert(final SbgBagItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSbgBagItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SbgBagItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any item also rolls back the
      // items written before it.
      __insertionAdapterOfSbgBagItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SbgBagItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the item through bindItem plus the key; the number of rows it changed is
      // not returned to the caller.
      __updateAdapterOfSbgBagItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String uniqueUpc) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, uniqueUpc);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Empties the whole table with one statement in one transaction, using the same acquire and
    // release order as delete.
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
}
