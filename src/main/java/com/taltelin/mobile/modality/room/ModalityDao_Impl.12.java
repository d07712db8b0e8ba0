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
 * Room implementation of ModalityDao that maps rows of the modality table to Modality objects,
 * rebuilding the embedded destination and store groups.
 */
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  @Override
  public List<Modality> getDefaultModalities() {
    // Rows whose is_trusted_source is NULL are left out too, because NULL = 0 is not true in SQL.
    final String _sql = "SELECT * FROM modality WHERE is_trusted_source = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if a suspending transaction is open on this thread, since this blocking
    // read would stall it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once, before the loop. A missing column throws
      // IllegalArgumentException, so these names must match the table schema exactly.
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
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // "locationId" belongs to the store group and "location_id" to the destination. The _1
      // suffix marks the store copy of each shared field name.
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      // The store address columns use the prefix "store_detail_address" with no separator before
      // the field name, unlike "destination_address_". Keep them in step with the entity's
      // embedded prefix.
      final int _cursorIndexOfAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfCityTown_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLatitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLongitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // Sized from the row count so the list does not grow while rows are added.
      final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Modality _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfModalityType);
        // The type is stored as text and turned into a ModalityType by ModalityRoomConverters.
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
        // Flags are stored as integers, and any non-zero value is true. For example 1 or 2 gives
        // true and 0 gives false.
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
        // Destination is null only when all ten of its columns are null. A single non-null column,
        // even just lat, yields a Destination whose other parts may be null.
        if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          // Same rule one level down: the address is dropped only when all seven of its columns
          // are null.
          if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAddressLines);
            // The address lines are kept in one text column and split into a list by the
            // converter.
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
            // Checked before getInt so that a stored NULL stays null rather than reading as 0,
            // which would map to false.
            if (_cursor.isNull(_cursorIndexOfResidential)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfResidential);
            }
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          }
          final Location _tmpLocation;
          // Location is null only when both coordinates are null. If only one is null, it is still
          // read through getDouble instead of being kept null.
          if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLocation = null;
          } else {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _tmpLocation = new Location(_tmpLatitude,_tmpLongitude);
          }
          _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
        }
        final StoreDetails _tmpStore;
        // The store follows the destination rule across all sixteen of its columns, including its
        // nested address and coordinates.
        if (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1) && _cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfLongitude_1)) {
          _tmpStore = null;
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
          final Address _tmpAddress_1;
          if (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
            _tmpAddress_1 = null;
          } else {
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
            _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          }
          final Location _tmpLocation_1;
          if (_cursor.isNull(_cursorIndexOfLatitude_1) && _cursor.isNull(_cursorIndexOfLongitude_1)) {
            _tmpLocation_1 = null;
          } else {
            final double _tmpLatitude_1;
            _tmpLatitude_1 = _cursor.getDouble(_cursorIndexOfLatitude_1);
            final double _tmpLongitude_1;
            _tmpLongitude_1 = _cursor.getDouble(_cursorIndexOfLongitude_1);
            _tmpLocation_1 = new Location(_tmpLatitude_1,_tmpLongitude_1);
          }
          _tmpStore = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        }
        // The argument order differs from the column order: destination is the fourth argument and
        // store the eighth. Match the Modality constructor, not the SELECT.
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStore,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
