package com.taltelin.mobile.modality.room;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Address;
import com.taltelin.mobile.modality.domain.Destination;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.StoreDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the modality table into Modality objects, rebuilding nested Destination,
 * StoreDetails, Address and Location from their flattened columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  @Override
  public List<Modality> getModalityForZipCodeAndType(String zipcode, ModalityType type) {
    final String _sql = "SELECT * FROM modality WHERE destination_address_postal_code = ? AND modality_type = ?";
    // The statement comes from a shared pool sized for two arguments. It must be released in the
    // finally block or it is never returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null zipcode is bound as SQL NULL. In SQL, "= NULL" is never true, so the query then
    // returns an empty list rather than rows with no postal code.
    if (zipcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zipcode);
    }
    _argIndex = 2;
    String _tmp = ModalityRoomConverters.modalityTypeToString(type);
    // If the converter gives null for the type, the same NULL binding applies and no row can
    // match.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // This check runs before querying, so the read is refused when the thread is inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved once, before the loop. A renamed or dropped column throws
      // IllegalArgumentException here, before any row is read.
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
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_city_town");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_name");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_postal_code");
      final int _cursorIndexOfStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_state_province");
      final int _cursorIndexOfResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_residential");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_country_Code");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // "locationId" is the store's column and "location_id" is the destination's. The _1 suffix
      // keeps the two apart, so swapping them mixes up the two ids.
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      // Store address columns join the prefix and field with no underscore, e.g.
      // "store_detail_addresscity_town". Lookups must use the names exactly as stored or
      // getColumnIndexOrThrow fails.
      final int _cursorIndexOfAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfCity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLatitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLongitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // Sized to the row count; when nothing matches, the result is an empty list, never null.
      final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modality _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfModalityType);
        _tmpModalityType = ModalityRoomConverters.stringToModalityType(_tmp_1);
        final String _tmpFallbackFulfillment;
        _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
        final String _tmpFallbackDestination;
        _tmpFallbackDestination = _cursor.getString(_cursorIndexOfFallbackDestination);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final boolean _tmpIsPrimaryModality;
        final int _tmp_2;
        // Booleans are stored as integers; any non-zero value reads as true.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
        _tmpIsPrimaryModality = _tmp_2 != 0;
        final boolean _tmpIsActiveModality;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActiveModality);
        _tmpIsActiveModality = _tmp_3 != 0;
        final boolean _tmpIsTrustedSource;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTrustedSource);
        _tmpIsTrustedSource = _tmp_4 != 0;
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final boolean _tmpIsCrossBanner;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCrossBanner);
        _tmpIsCrossBanner = _tmp_5 != 0;
        final Destination _tmpDestination;
        // The destination is null only when all ten of its columns are null, the location id
        // included; a single non-null column, even just lat or lng, yields a Destination whose
        // other parts may be null.
        if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines)
            && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfName)
            && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince)
            && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)
            && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpDestinationAddress;
          // location_id is left out of this test, so a destination can carry an id with a null
          // Address.
          if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCity)
              && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode)
              && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential)
              && _cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpDestinationAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfAddressLines);
            // Address lines are kept as one string column, and the converter turns that string
            // back into a list.
            _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_6);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            final String _tmpStateProvince;
            _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
            final Boolean _tmpIsResidential;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfResidential)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfResidential);
            }
            // Residential keeps three states: NULL stays null, 0 is false, and any other integer
            // is true.
            _tmpIsResidential = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _tmpDestinationAddress = new Address(_tmpAddressLines,_tmpCity,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpIsResidential,_tmpCountryCode);
          }
          final Location _tmpDestinationLocation;
          // The Location is skipped only when both coordinates are null; if just one is null, a
          // Location is still built from both columns.
          if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpDestinationLocation = null;
          } else {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpDestinationLocation = new Location(_tmpLatitude,_tmpLongitude);
          }
          _tmpDestination = new Destination(_tmpLocationId,_tmpDestinationAddress,_tmpDestinationLocation);
        }
        final StoreDetails _tmpStoreDetails;
        // StoreDetails is null only when all sixteen store columns are null. Any one non-null
        // column, down to a lone coordinate, builds the object with nulls elsewhere.
        if (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner)
            && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber)
            && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName)
            && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressLines_1)
            && _cursor.isNull(_cursorIndexOfCity_1) && _cursor.isNull(_cursorIndexOfName_1)
            && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1)
            && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)
            && _cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfLongitude_1)) {
          _tmpStoreDetails = null;
        } else {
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
          final Address _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCity_1)
              && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1)
              && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1)
              && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines_1;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfAddressLines_1);
            _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_8);
            final String _tmpCity_1;
            _tmpCity_1 = _cursor.getString(_cursorIndexOfCity_1);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            final String _tmpPostalCode_1;
            _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
            final String _tmpStateProvince_1;
            _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfStateProvince_1);
            final Boolean _tmpIsResidential_1;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfResidential_1)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfResidential_1);
            }
            // Same three-state rule as the destination's residential flag.
            _tmpIsResidential_1 = _tmp_9 == null ? null : _tmp_9 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
            _tmpAddress = new Address(_tmpAddressLines_1,_tmpCity_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpIsResidential_1,_tmpCountryCode_1);
          }
          final Location _tmpLocation;
          // Same rule as the destination Location: both store coordinates must be null to skip it.
          if (_cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfLongitude_1)) {
            _tmpLocation = null;
          } else {
            final double _tmpLatitude_1;
            _tmpLatitude_1 = _cursor.getDouble(_cursorIndexOfLatitude_1);
            final double _tmpLongitude_1;
            _tmpLongitude_1 = _cursor.getDouble(_cursorIndexOfLongitude_1);
            _tmpLocation = new Location(_tmpLatitude_1,_tmpLongitude_1);
          }
          _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation,_tmpStoreType);
        }
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping a row throws. The
      // cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
