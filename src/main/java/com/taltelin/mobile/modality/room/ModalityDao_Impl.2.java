package com.taltelin.mobile.modality.room;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Address;
import com.taltelin.mobile.modality.domain.Destination;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.StoreDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the modality table. Each write runs in its own transaction, and each read closes
 * its cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Modality> __insertionAdapterOfModality;

  private final EntityDeletionOrUpdateAdapter<Modality> __deletionAdapterOfModality;

  private final EntityDeletionOrUpdateAdapter<Modality> __updateAdapterOfModality;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNonActive;

  @Override
  public List<Modality> getAllModalities() {
    // DISTINCT * drops only rows that match in every column. Rows are sorted by distance
    // ascending, and ties come back in no guaranteed order. A NULL distance sorts first in SQLite
    // and reads as 0.0.
    final String _sql = "SELECT DISTINCT * FROM modality ORDER BY distance";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a transaction started from a suspending call, where this
    // blocking read could deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result. This includes names with
      // unusual spelling or casing such as isCrossBanner, locationId and
      // destination_address_country_Code, so a renamed column fails here rather than reading
      // silently as NULL.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModalityType = CursorUtil.getColumnIndexOrThrow(_cursor, "modality_type");
      final int _cursorIndexOfFallbackFulfillment = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_fulfillment");
      final int _cursorIndexOfFallbackDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_destination");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfIsPrimaryModality = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary_modality");
      final int _cursorIndexOfIsActiveModality = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active_modality");
      final int _cursorIndexOfIsTrustedSource = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trusted_source");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfIsCrossBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "isCrossBanner");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_address_lines");
      final int _cursorIndexOfCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_city_town");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_name");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_postal_code");
      final int _cursorIndexOfStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_state_province");
      final int _cursorIndexOfResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_residential");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_country_Code");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      final int _cursorIndexOfAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfCityTown_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLat_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLng_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // Sized to the row count so the list does not grow while rows are added.
      final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modality _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        // A NULL created_date reads as 0 because the field is a primitive long.
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfModalityType);
        _tmpModalityType = ModalityRoomConverters.stringToModalityType(_tmp);
        final String _tmpFallbackFulfillment;
        _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
        final String _tmpFallbackDestination;
        _tmpFallbackDestination = _cursor.getString(_cursorIndexOfFallbackDestination);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final boolean _tmpIsPrimaryModality;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
        // Flags are stored as integers. Any non-zero value reads as true, and NULL reads as 0 and
        // so as false.
        _tmpIsPrimaryModality = _tmp_1 != 0;
        final boolean _tmpIsActiveModality;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActiveModality);
        _tmpIsActiveModality = _tmp_2 != 0;
        final boolean _tmpIsTrustedSource;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrustedSource);
        _tmpIsTrustedSource = _tmp_3 != 0;
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final boolean _tmpIsCrossBanner;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCrossBanner);
        _tmpIsCrossBanner = _tmp_4 != 0;
        final Destination _tmpDestination;
        // A Destination is left null only when every one of its ten columns is NULL. If any single
        // column has a value, a Destination is built, and its missing parts come back as null
        // strings, a null Address or a null Location.
        if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          if (! (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode))) {
            final List<String> _tmpAddressLines;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAddressLines);
            _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_5);
            final String _tmpCityTown;
            _tmpCityTown = _cursor.getString(_cursorIndexOfCityTown);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            final String _tmpStateProvince;
            _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
            final Boolean _tmpResidential;
            final Integer _tmp_6;
            // Residential keeps NULL as a null Boolean. Reading it with getInt alone would turn
            // NULL into 0 and so into false, losing the difference between unknown and not
            // residential.
            if (_cursor.isNull(_cursorIndexOfResidential)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfResidential);
            }
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          } else {
            _tmpAddress = null;
          }
          final Location _tmpLocation_1;
          // A Location is built when either coordinate is present. A NULL coordinate reads as 0.0
          // from the Android cursor, so lat 39.1 with lng NULL gives Location(39.1, 0.0) rather
          // than null.
          if (! (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng);
            _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
          } else {
            _tmpLocation_1 = null;
          }
          _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation_1);
        } else {
          _tmpDestination = null;
        }
        final String _tmpFallbackFulfillment_1;
        _tmpFallbackFulfillment_1 = _tmpFallbackFulfillment;
        final String _tmpFallbackDestination_1;
        _tmpFallbackDestination_1 = _tmpFallbackDestination;
        final double _tmpDistance_1;
        _tmpDistance_1 = _tmpDistance;
        final StoreDetails _tmpStoreDetails;
        // StoreDetails follows the same rule over its sixteen columns. It is null only when all of
        // them are NULL, and its address and location are built by the same nested checks.
        if (! (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1) && _cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1))) {
          final String _tmpLocationId_1;
          _tmpLocationId_1 = _cursor.getString(_cursorIndexOfLocationId_1);
          final String _tmpBanner;
          _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
          final String _tmpBrand;
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
          final String _tmpDivisionNumber;
          _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
          final String _tmpStoreNumber;
          _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
          final String _tmpVanityName;
          _tmpVanityName = _cursor.getString(_cursorIndexOfVanityName);
          final String _tmpStoreType;
          _tmpStoreType = _cursor.getString(_cursorIndexOfStoreType);
          final Address _tmpStoreAddress;
          // The store address uses the prefix store_detail_address with no separator, unlike
          // destination_address_ above. These column names must stay exactly as the table defines
          // them.
          if (! (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
            final List<String> _tmpAddressLines_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAddressLines_1);
            _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_7);
            final String _tmpCityTown_1;
            _tmpCityTown_1 = _cursor.getString(_cursorIndexOfCityTown_1);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            final String _tmpPostalCode_1;
            _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
            final String _tmpStateProvince_1;
            _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfStateProvince_1);
            final Boolean _tmpResidential_1;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfResidential_1)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfResidential_1);
            }
            _tmpResidential_1 = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
            _tmpStoreAddress = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          } else {
            _tmpStoreAddress = null;
          }
          final Location _tmpLocation_3;
          if (! (_cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1))) {
            final double _tmpLat_3;
            _tmpLat_3 = _cursor.getDouble(_cursorIndexOfLat_1);
            final double _tmpLng_3;
            _tmpLng_3 = _cursor.getDouble(_cursorIndexOfLng_1);
            _tmpLocation_3 = new Location(_tmpLat_3,_tmpLng_3);
          } else {
            _tmpLocation_3 = null;
          }
          _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpStoreAddress,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_3,_tmpStoreType);
        } else {
          _tmpStoreDetails = null;
        }
        final boolean _tmpIsPrimaryModality_1;
        _tmpIsPrimaryModality_1 = _tmpIsPrimaryModality;
        final boolean _tmpIsActiveModality_1;
        _tmpIsActiveModality_1 = _tmpIsActiveModality;
        final boolean _tmpIsTrustedSource_1;
        _tmpIsTrustedSource_1 = _tmpIsTrustedSource;
        final String _tmpSource_1;
        _tmpSource_1 = _tmpSource;
        final boolean _tmpIsCrossBanner_1;
        _tmpIsCrossBanner_1 = _tmpIsCrossBanner;
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment_1,_tmpFallbackDestination_1,_tmpDistance_1,_tmpStoreDetails,_tmpIsPrimaryModality_1,_tmpIsActiveModality_1,_tmpIsTrustedSource_1,_tmpSource_1,_tmpIsCrossBanner_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally runs even when a row fails to
      // convert. The released query goes back to the pool and must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<Modality> modalities) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so a failure on any row rolls back the rows
    // already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfModality.insert(modalities);
      // Marking success must be the last step in the try. An exception thrown before it leaves the
      // transaction unmarked, and endTransaction then rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final Modality modality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModality.insert(modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Modality modality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter matches rows by the entity's primary key. A modality with no matching row
      // changes nothing and does not throw.
      __deletionAdapterOfModality.handle(modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateModality(final Modality modality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only rows whose primary key matches are updated; other fields are not used to find the
      // row.
      __updateAdapterOfModality.handle(modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned only after endTransaction.
    // That way it is released whether the delete commits or rolls back.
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
  public void deleteAllNonActive() {
    __db.assertNotSuspendingTransaction();
    // Which rows count as non-active is set by the shared statement's SQL, not here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNonActive.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNonActive.release(_stmt);
    }
  }

  // Unlike the other writes, this entry point does not assert that it is outside a suspending
  // transaction.
  @Override
  public void deleteAndInsertAll(final List<Modality> modality) {
    // The delete and the insert run inside this one outer transaction. The transactions the inner
    // calls open are nested in it, so a failure in either step rolls back both, and the table is
    // never left emptied without the new rows.
    __db.beginTransaction();
    try {
      ModalityDao.DefaultImpls.deleteAndInsertAll(ModalityDao_Impl.this, modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
