package com.taltelin.mobile.modality.room;

import android.database.Cursor;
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

/**
 * Reads modality rows and rebuilds each Modality, with its nested Destination and StoreDetails
 * taken from the flattened columns of the same row.
 */
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  /**
   * Selects the modality rows whose type is in the given list and maps each row into a
   * Modality, including its optional destination and store details.
   */
  @Override
  public List<Modality> getModalitiesByTypes(List<? extends ModalityType> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM modality WHERE modality_type IN (");
    final int _inputSize = types.size();
    // One placeholder is added per list element, so the bound arguments match the list size. An
    // empty list gives "IN ()", which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final int _argCount = 0 + _inputSize;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    for (ModalityType _item : types) {
      final String _tmp = ModalityRoomConverters.modalityTypeToString(_item);
      // A type that converts to null is bound as NULL. NULL never compares equal in an IN list, so
      // that entry selects nothing.
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Room throws here if this blocking query runs on a thread that holds a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly and not copied first. null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. A missing column throws here before any
      // row is read.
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
      final int _cursorIndexOfAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_address_lines");
      final int _cursorIndexOfAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_city_town");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_name");
      final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_postal_code");
      final int _cursorIndexOfAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_state_province");
      final int _cursorIndexOfAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_residential");
      final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_country_Code");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // "locationId", "banner" through "store_type", and the store_detail_ columns belong to
      // StoreDetails. The underscored "location_id" and the bare "lat"/"lng" belong to the
      // destination. The _1 suffix keeps the two sets of indexes apart.
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      // These column names are matched exactly, so any column rename must be made here as well.
      final int _cursorIndexOfAddressAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfAddressCityTown_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfAddressName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfAddressPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfAddressStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfAddressResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfAddressCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLat_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLng_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // The list is presized to the row count, so no resize is needed while rows are added.
      final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modality _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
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
        final int _tmp;
        // Flags are stored as integers; any non-zero value reads as true.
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
        // A Destination is null only when all ten of its columns are NULL. If any one is set, a
        // Destination is built and its other fields may be null.
        if (((_cursor.isNull(_cursorIndexOfLocationId)) && (_cursor.isNull(_cursorIndexOfAddressAddressLines)) && (_cursor.isNull(_cursorIndexOfAddressCityTown)) && (_cursor.isNull(_cursorIndexOfAddressName)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince)) && (_cursor.isNull(_cursorIndexOfAddressResidential)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode)) && (_cursor.isNull(_cursorIndexOfLat)) && (_cursor.isNull(_cursorIndexOfLng)))) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          // The address is null only when all seven destination address columns are NULL. A row
          // with just a postal code still gets an Address.
          if (((_cursor.isNull(_cursorIndexOfAddressAddressLines)) && (_cursor.isNull(_cursorIndexOfAddressCityTown)) && (_cursor.isNull(_cursorIndexOfAddressName)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince)) && (_cursor.isNull(_cursorIndexOfAddressResidential)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode)))) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAddressAddressLines);
            // The address lines are stored as one string and split back into a list by the
            // converter.
            _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_4);
            final String _tmpCityTown;
            _tmpCityTown = _cursor.getString(_cursorIndexOfAddressCityTown);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfAddressName);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
            final String _tmpStateProvince;
            _tmpStateProvince = _cursor.getString(_cursorIndexOfAddressStateProvince);
            final Boolean _tmpResidential;
            final Integer _tmp_5;
            // Residential is kept three-state: NULL becomes a null Boolean, otherwise any non-zero
            // value is true and zero is false.
            if (_cursor.isNull(_cursorIndexOfAddressResidential)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAddressResidential);
            }
            _tmpResidential = _tmp_5 == null ? null : _tmp_5 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          }
          final Location _tmpLocation;
          // Location is null only when both coordinates are NULL. If only one is NULL, a Location
          // is still built and that coordinate is read with getDouble, not kept as null.
          if (((_cursor.isNull(_cursorIndexOfLat)) && (_cursor.isNull(_cursorIndexOfLng)))) {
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
        final StoreDetails _tmpStoreDetail;
        // StoreDetails is null only when all sixteen store columns are NULL, including its nested
        // address and location columns.
        if (((_cursor.isNull(_cursorIndexOfLocationId_1)) && (_cursor.isNull(_cursorIndexOfBanner)) && (_cursor.isNull(_cursorIndexOfBrand)) && (_cursor.isNull(_cursorIndexOfDivisionNumber)) && (_cursor.isNull(_cursorIndexOfStoreNumber)) && (_cursor.isNull(_cursorIndexOfVanityName)) && (_cursor.isNull(_cursorIndexOfStoreType)) && (_cursor.isNull(_cursorIndexOfAddressAddressLines_1)) && (_cursor.isNull(_cursorIndexOfAddressCityTown_1)) && (_cursor.isNull(_cursorIndexOfAddressName_1)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode_1)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince_1)) && (_cursor.isNull(_cursorIndexOfAddressResidential_1)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode_1)) && (_cursor.isNull(_cursorIndexOfLat_1)) && (_cursor.isNull(_cursorIndexOfLng_1)))) {
          _tmpStoreDetail = null;
        } else {
          final String _tmpLocationId_1;
          // Every store field is read even when it is NULL, so a built StoreDetails can carry null
          // strings.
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
          // Same all-NULL rule as the destination address, applied to the store_detail_address
          // columns.
          if (((_cursor.isNull(_cursorIndexOfAddressAddressLines_1)) && (_cursor.isNull(_cursorIndexOfAddressCityTown_1)) && (_cursor.isNull(_cursorIndexOfAddressName_1)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode_1)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince_1)) && (_cursor.isNull(_cursorIndexOfAddressResidential_1)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode_1)))) {
            _tmpAddress_1 = null;
          } else {
            final List<String> _tmpAddressLines_1;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfAddressAddressLines_1);
            _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_6);
            final String _tmpCityTown_1;
            _tmpCityTown_1 = _cursor.getString(_cursorIndexOfAddressCityTown_1);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfAddressName_1);
            final String _tmpPostalCode_1;
            _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfAddressPostalCode_1);
            final String _tmpStateProvince_1;
            _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfAddressStateProvince_1);
            final Boolean _tmpResidential_1;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAddressResidential_1)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfAddressResidential_1);
            }
            _tmpResidential_1 = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfAddressCountryCode_1);
            _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          }
          final Location _tmpLocation_1;
          // Same rule as the destination location: both store coordinates must be NULL for the
          // Location to be null.
          if (((_cursor.isNull(_cursorIndexOfLat_1)) && (_cursor.isNull(_cursorIndexOfLng_1)))) {
            _tmpLocation_1 = null;
          } else {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
            _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
          }
          // Arguments are positional. Address and Location sit in the middle of this list, not in
          // column order.
          _tmpStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        }
        // Arguments are positional and follow the constructor: the destination comes before the
        // fallback fields, and store details come before the flags. Reordering either side
        // silently swaps same-typed values.
        _item_1 = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetail,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release hands the statement back to Room's shared pool, so it must not be touched after
      // this line.
      _statement.release();
    }
  }
}
