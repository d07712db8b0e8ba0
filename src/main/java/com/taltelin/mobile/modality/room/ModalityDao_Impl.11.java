package com.taltelin.mobile.modality.room;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Address;
import com.taltelin.mobile.modality.domain.Destination;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.StoreDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for the modality table that maps each flat row back into nested
 * Modality, Destination, StoreDetails, Address and Location objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  // Returns the stored modalities of the given types, nearest store first. Rows with equal
  // distance come back in no defined order.
  @Override
  public Object getModalityByLatLong(final double locationLat, final double locationLong,
      final List<? extends ModalityType> modalities, Continuation<? super List<Modality>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // Rows without store coordinates are excluded because the ORDER BY expression would be NULL
    // for them, and SQLite sorts NULL first in ascending order.
    _stringBuilder.append(" FROM modality WHERE store_detail_location_lat IS NOT NULL AND store_detail_location_lng IS NOT NULL AND modality_type IN (");
    final int _inputSize = modalities.size();
    // An empty modalities list gives "IN ()", which SQLite accepts and which matches no row, so
    // the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Orders by squared distance between the store location and the given coordinates
    _stringBuilder.append(") ORDER BY ((store_detail_location_lat - ");
    // The square root is skipped because it does not change the order. A store 1 degree north and
    // 2 degrees east of the point scores 1 + 4 = 5. This is planar distance on raw degrees, not
    // distance along the earth's surface.
    _stringBuilder.append("?");
    _stringBuilder.append(")*(store_detail_location_lat - ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) + ((store_detail_location_lng - ");
    _stringBuilder.append("?");
    _stringBuilder.append(")*(store_detail_location_lng - ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) ASC");
    final String _sql = _stringBuilder.toString();
    // One placeholder per modality plus the four distance binds, so 3 modalities give 7 arguments.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ModalityType _item : modalities) {
      final String _tmp = ModalityRoomConverters.modalityTypeToString(_item);
      // A type the converter maps to null is bound as NULL, and NULL never matches inside IN, so
      // that type adds no rows.
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    // The distance binds must come after all IN placeholders and in SQL text order (lat, lat, lng,
    // lng). With 2 modalities, types bind at 1 and 2, lat at 3 and 4, lng at 5 and 6.
    _statement.bindDouble(_inputSize + 1, locationLat);
    _statement.bindDouble(_inputSize + 2, locationLat);
    _statement.bindDouble(_inputSize + 3, locationLong);
    _statement.bindDouble(_inputSize + 4, locationLong);
    // The second argument is false, so the read does not run inside a transaction. The
    // continuation resumes with the finished list.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Modality>>() {
      @Override
      public List<Modality> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing from the result. "location_id" and
          // "locationId" are separate columns, one for the destination and one for the store.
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
          // The initial capacity is the row count, so the list does not need to grow while rows
          // are added.
          final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modality _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreatedDate;
            // A NULL here reads as 0 instead of failing.
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final ModalityType _tmpModalityType;
            _tmpModalityType = ModalityRoomConverters.stringToModalityType(_cursor.getString(_cursorIndexOfModalityType));
            final String _tmpFallbackFulfillment;
            _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
            final String _tmpFallbackDestination;
            _tmpFallbackDestination = _cursor.getString(_cursorIndexOfFallbackDestination);
            final double _tmpDistance;
            // This reads the stored distance column, not the value computed for ORDER BY.
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final boolean _tmpIsPrimaryModality;
            final int _tmp;
            // Flags are stored as integers, and any nonzero value is true.
            _tmp = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
            _tmpIsPrimaryModality = _tmp != 0;
            final boolean _tmpIsActiveModality;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActiveModality);
            _tmpIsActiveModality = _tmp_1 != 0;
            final boolean _tmpIsTrustedSource;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTrustedSource);
            _tmpIsTrustedSource = _tmp_2 != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final boolean _tmpIsCrossBanner;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCrossBanner);
            _tmpIsCrossBanner = _tmp_3 != 0;
            final Destination _tmpDestination;
            // Destination is null only when every one of its columns is NULL. If any single column
            // is set, a Destination is built with the remaining fields left null.
            if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
              _tmpDestination = null;
            } else {
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              final Address _tmpAddress;
              // Address is likewise null only when all seven address columns are NULL.
              if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)) {
                _tmpAddress = null;
              } else {
                final List<String> _tmpAddressLines;
                _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_cursor.getString(_cursorIndexOfAddressLines));
                final String _tmpCityTown;
                _tmpCityTown = _cursor.getString(_cursorIndexOfCityTown);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPostalCode;
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                final String _tmpStateProvince;
                _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
                final Boolean _tmpResidential;
                final Integer _tmp_4;
                // Residential is tri-state, so a NULL column stays null instead of becoming false.
                if (_cursor.isNull(_cursorIndexOfResidential)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfResidential);
                }
                _tmpResidential = _tmp_4 == null ? null : _tmp_4 != 0;
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
              }
              final Location _tmpLocation;
              // A Location is built when either coordinate is present. If only one is NULL,
              // Android's cursor reads that one as 0.0.
              if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
                _tmpLocation = null;
              } else {
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _tmpLocation = new Location(_tmpLat,_tmpLng);
              }
              _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
            }
            final StoreDetails _tmpStoreDetails;
            // Because the WHERE clause requires both store coordinates, this branch never yields
            // null for rows of this query, and the store Location below is always built.
            if (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1) && _cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1)) {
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
              final Address _tmpAddress_1;
              // Same all-NULL rule as the destination address, applied to the store address
              // columns.
              if (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
                _tmpAddress_1 = null;
              } else {
                final List<String> _tmpAddressLines_1;
                _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_cursor.getString(_cursorIndexOfAddressLines_1));
                final String _tmpCityTown_1;
                _tmpCityTown_1 = _cursor.getString(_cursorIndexOfCityTown_1);
                final String _tmpName_1;
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                final String _tmpPostalCode_1;
                _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
                final String _tmpStateProvince_1;
                _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfStateProvince_1);
                final Boolean _tmpResidential_1;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfResidential_1)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfResidential_1);
                }
                _tmpResidential_1 = _tmp_5 == null ? null : _tmp_5 != 0;
                final String _tmpCountryCode_1;
                _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
                _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
              }
              final Location _tmpLocation_1;
              if (_cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1)) {
                _tmpLocation_1 = null;
              } else {
                final double _tmpLat_1;
                _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
                final double _tmpLng_1;
                _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
                _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
              }
              _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
            }
            _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement is returned on every path, including a
          // failed mapping. The statement must not be used again after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
