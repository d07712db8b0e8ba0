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
import java.util.List;

/**
 * Room-generated DAO implementation for querying modality data.
 */
@SuppressWarnings("unchecked")
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  /**
   * Retrieves the primary modality for a specific modality type.
   *
   * @param modalityType The type of modality to query for
   * @return The primary modality, or null if none found
   */
  @Override
  public Modality getPrimaryModalityForType(final ModalityType modalityType) {
    // LIMIT 1 without ORDER BY means that if several rows are flagged primary for the same type,
    // which one is returned is not defined.
    final String _sql = "SELECT * FROM modality WHERE is_primary_modality = 1 AND modality_type = ? LIMIT 1";
    // The argument count of 1 must equal the number of '?' placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null from the converter is bound as SQL NULL, and "modality_type = NULL" never matches in
    // SQL, so a type that converts to null always makes this method return null.
    final String _tmp = ModalityRoomConverters.modalityTypeToString(modalityType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // This is a blocking query, and Room rejects it when a suspending transaction is active on
    // this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All indexes are resolved once before the first row is read. Any schema rename that is not
      // reflected here fails at this point with an exception, not with wrong data.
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
      // Handle modality destination fields
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfDestinationAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_address_lines");
      final int _cursorIndexOfDestinationAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_city_town");
      final int _cursorIndexOfDestinationAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_name");
      final int _cursorIndexOfDestinationAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_postal_code");
      final int _cursorIndexOfDestinationAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_state_province");
      final int _cursorIndexOfDestinationAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_residential");
      final int _cursorIndexOfDestinationAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_country_Code");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // Handle modality storeDetails fields
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      // These names must match the store-detail column names exactly, including the prefix joined
      // straight to the field name. getColumnIndexOrThrow throws if any column is absent from the
      // result.
      final int _cursorIndexOfAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLat_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLng_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      final Modality _result;
      // No matching row leaves the cursor empty, and the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        // A NULL created_date or distance reads as 0 because primitives cannot hold null.
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        _tmpModalityType = ModalityRoomConverters.stringToModalityType(_cursor.getString(_cursorIndexOfModalityType));
        final String _tmpFallbackFulfillment;
        _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
        final String _tmpFallbackDestination;
        _tmpFallbackDestination = _cursor.getString(_cursorIndexOfFallbackDestination);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final boolean _tmpIsPrimaryModality;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
        // Flags are stored as integers and any nonzero value counts as true. These columns are
        // read without a null check, so a NULL here reads as 0 and becomes false.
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
        // Map modality destination
        final Destination _tmpDestination;
        // A Destination is built whenever any one of its ten columns holds a value, so a row with
        // only lat/lng set still yields a Destination, with a null location id and a null address.
        // It is null only when all ten are NULL.
        if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfDestinationAddressName) && _cursor.isNull(_cursorIndexOfDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfDestinationAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          // Map destination address
          final Address _tmpLocationAddress;
          // The address is null only when all seven address columns are NULL. If any one is set,
          // an Address is built and the missing fields stay null.
          if (_cursor.isNull(_cursorIndexOfDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfDestinationAddressName) && _cursor.isNull(_cursorIndexOfDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfDestinationAddressCountryCode)) {
            _tmpLocationAddress = null;
          } else {
            // Convert the stored string back to List<String>
            final List<String> _tmpAddressLines;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfDestinationAddressAddressLines);
            _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_5);
            final String _tmpCityTown;
            _tmpCityTown = _cursor.getString(_cursorIndexOfDestinationAddressCityTown);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfDestinationAddressName);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfDestinationAddressPostalCode);
            final String _tmpStateProvince;
            _tmpStateProvince = _cursor.getString(_cursorIndexOfDestinationAddressStateProvince);
            final Boolean _tmpResidential;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDestinationAddressResidential)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDestinationAddressResidential);
            }
            // Residential stays three-valued: NULL maps to null, 0 to false, and any other integer
            // to true. Reading it with getInt alone would turn NULL into false.
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfDestinationAddressCountryCode);
            _tmpLocationAddress = new Address(_tmpAddressLines, _tmpCityTown, _tmpName, _tmpPostalCode, _tmpStateProvince, _tmpResidential, _tmpCountryCode);
          }
          // Map destination location
          final Location _tmpLocation;
          // Location is created if either coordinate is present. On Android's SQLite cursor,
          // getDouble on a NULL column returns 0.0, so a row with lat but no lng gives a Location
          // with lng 0.0 rather than null.
          if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
            _tmpLocation = null;
          } else {
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _tmpLocation = new Location(_tmpLat, _tmpLng);
          }
          _tmpDestination = new Destination(_tmpLocationId, _tmpLocationAddress, _tmpLocation);
        }
        // Map store details
        final StoreDetails _tmpStoreDetails;
        // StoreDetails is null only when all sixteen store columns, including its nested address
        // and coordinates, are NULL. A single non-null value produces an object with the rest left
        // null.
        if (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1)) {
          _tmpStoreDetails = null;
        } else {
          final String _tmpLocationId_1;
          _tmpLocationId_1 = _cursor.getString(_cursorIndexOfLocationId_1);
          final String _tmpBanner;
          _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
          final String _tmpBrand;
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
          // Map store address
          final Address _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode)) {
            _tmpAddress = null;
          } else {
            // Convert the stored string back to List<String>
            final List<String> _tmpAddressLines_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAddressAddressLines);
            _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_7);
            final String _tmpCityTown_1;
            _tmpCityTown_1 = _cursor.getString(_cursorIndexOfAddressCityTown);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfAddressName);
            final String _tmpPostalCode_1;
            _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfAddressPostalCode);
            final String _tmpStateProvince_1;
            _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfAddressStateProvince);
            final Boolean _tmpResidential_1;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAddressResidential)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfAddressResidential);
            }
            _tmpResidential_1 = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfAddressCountryCode);
            _tmpAddress = new Address(_tmpAddressLines_1, _tmpCityTown_1, _tmpName_1, _tmpPostalCode_1, _tmpStateProvince_1, _tmpResidential_1, _tmpCountryCode_1);
          }
          final String _tmpDivisionNumber;
          _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
          final String _tmpStoreNumber;
          _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
          final String _tmpVanityName;
          _tmpVanityName = _cursor.getString(_cursorIndexOfVanityName);
          final Location _tmpLocation_1;
          if (_cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1)) {
            _tmpLocation_1 = null;
          } else {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
            _tmpLocation_1 = new Location(_tmpLat_1, _tmpLng_1);
          }
          final String _tmpStoreType;
          _tmpStoreType = _cursor.getString(_cursorIndexOfStoreType);
          // Address sits between brand and division number, and the location goes before store
          // type, matching StoreDetails' parameter order rather than the order the columns are
          // read.
          _tmpStoreDetails = new StoreDetails(_tmpLocationId_1, _tmpBanner, _tmpBrand, _tmpAddress, _tmpDivisionNumber, _tmpStoreNumber, _tmpVanityName, _tmpLocation_1, _tmpStoreType);
        }
        // The constructor order is not the column order. Destination comes before the fallback
        // fields, and store details come after distance, so keep the argument order in sync with
        // Modality.
        _result = new Modality(_tmpId, _tmpCreatedDate, _tmpModalityType, _tmpDestination, _tmpFallbackFulfillment, _tmpFallbackDestination, _tmpDistance, _tmpStoreDetails, _tmpIsPrimaryModality, _tmpIsActiveModality, _tmpIsTrustedSource, _tmpSource, _tmpIsCrossBanner);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
