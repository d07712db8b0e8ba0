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
 * Maps the modality table onto Modality objects with nested Destination, StoreDetails, Address and
 * Location values. Null nested groups are inferred from their columns being all NULL.
 */
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  /**
   * Loads one Modality by id, rebuilding its nested destination and store details from flattened
   * columns. Returns null when no row matches.
   */
  @Override
  public Modality getModalityById(String id) {
    final String _sql = "SELECT * FROM modality WHERE id = ?";
    // The statement comes from a shared pool, sized for one bind argument. It has to be released
    // in the finally block, or it is never returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Since "id = NULL" is never true in SQL, that call always
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // This fails fast if the blocking query is issued while a suspending transaction is active.
    // Without the check, a query in that state could block or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is used as is and not copied, and no cancellation signal is passed. It therefore
    // stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, and any name missing from the result set throws
      // here. That happens before any row is read. Names must match the table exactly, including
      // the two address prefixes: destination_address_ has a trailing underscore and
      // store_detail_address has none.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModalityType = CursorUtil.getColumnIndexOrThrow(_cursor, "modality_type");
      final int _cursorIndexOfFallbackFulfillment = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_fulfillment");
      final int _cursorIndexOfFallbackDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_destination");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary_modality");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active_modality");
      final int _cursorIndexOfIsTrustedSource = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trusted_source");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfCrossBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "isCrossBanner");
      final int _cursorIndexOfModalityDestinationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfModalityDestinationAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_address_lines");
      final int _cursorIndexOfModalityDestinationAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_city_town");
      final int _cursorIndexOfModalityDestinationAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_name");
      final int _cursorIndexOfModalityDestinationAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_postal_code");
      final int _cursorIndexOfModalityDestinationAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_state_province");
      final int _cursorIndexOfModalityDestinationAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_residential");
      final int _cursorIndexOfModalityDestinationAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_country_Code");
      final int _cursorIndexOfModalityDestinationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfModalityDestinationLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfModalityStoreDetailLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfModalityStoreDetailBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfModalityStoreDetailBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfModalityStoreDetailDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfModalityStoreDetailStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfModalityStoreDetailVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfModalityStoreDetailStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      // This prefix joins directly onto the field name, as in store_detail_addresscity_town. These
      // names must keep matching the table columns as they stand.
      final int _cursorIndexOfModalityStoreDetailAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfModalityStoreDetailAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfModalityStoreDetailAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfModalityStoreDetailAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfModalityStoreDetailAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfModalityStoreDetailAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfModalityStoreDetailAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfModalityStoreDetailLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfModalityStoreDetailLocationLng = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      final Modality _result;
      // Only the first row is read. If several rows share the id, the rest are ignored, and if no
      // row matches, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        // createdDate and distance are primitives, so a NULL in these columns arrives as 0 and 0.0
        // rather than failing.
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfModalityType);
        // The stored string is turned into a ModalityType by the shared converter, so what is
        // written here must stay readable by that converter.
        _tmpModalityType = ModalityRoomConverters.stringToModalityType(_tmp);
        final String _tmpFallbackFulfillment;
        _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
        final String _tmpFallbackDestination;
        _tmpFallbackDestination = _cursor.getString(_cursorIndexOfFallbackDestination);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final boolean _tmpIsPrimaryModality;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimary);
        // Flags are stored as integers, and any non-zero value counts as true. A NULL reads as 0
        // through getInt, so it becomes false rather than null.
        _tmpIsPrimaryModality = _tmp_1 != 0;
        final boolean _tmpIsActiveModality;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActiveModality = _tmp_2 != 0;
        final boolean _tmpIsTrustedSource;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrustedSource);
        _tmpIsTrustedSource = _tmp_3 != 0;
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final boolean _tmpCrossBanner;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCrossBanner);
        _tmpCrossBanner = _tmp_4 != 0;
        final Destination _tmpModalityDestination;
        // The Destination is null only when all ten of its columns are NULL, location_id included.
        // If any one of them holds a value, a Destination is built, and its address or location
        // may still come back null.
        if (((_cursor.isNull(_cursorIndexOfModalityDestinationLocationId) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressAddressLines)) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCityTown)) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressName) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCountryCode) && _cursor.isNull(_cursorIndexOfModalityDestinationLat) && _cursor.isNull(_cursorIndexOfModalityDestinationLng)) {
          _tmpModalityDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfModalityDestinationLocationId);
          final Address _tmpAddress;
          // The Address is null only when all seven address columns are NULL. location_id and the
          // coordinates are left out of this check because they are fields of the Destination, not
          // of the Address.
          if (_cursor.isNull(_cursorIndexOfModalityDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressName) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCountryCode)) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfModalityDestinationAddressAddressLines);
            // Address lines are stored as one string and split into a list by the converter. Both
            // address blocks depend on the same converter, so a change to its format affects both.
            _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_5);
            final String _tmpCityTown;
            _tmpCityTown = _cursor.getString(_cursorIndexOfModalityDestinationAddressCityTown);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfModalityDestinationAddressName);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfModalityDestinationAddressPostalCode);
            final String _tmpStateProvince;
            _tmpStateProvince = _cursor.getString(_cursorIndexOfModalityDestinationAddressStateProvince);
            final Boolean _tmpResidential;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfModalityDestinationAddressResidential)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfModalityDestinationAddressResidential);
            }
            // The residential flag has three states. NULL maps to null, 0 maps to false, and any
            // other stored integer maps to true, so 2 also reads as true.
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfModalityDestinationAddressCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          }
          final Location _tmpLocation;
          // A Location is built when either coordinate is present. A NULL lat or lng beside a
          // non-null partner reads back from getDouble as 0.0, so a row with only lat set gives a
          // point at longitude 0.
          if (_cursor.isNull(_cursorIndexOfModalityDestinationLat) && _cursor.isNull(_cursorIndexOfModalityDestinationLng)) {
            _tmpLocation = null;
          } else {
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfModalityDestinationLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfModalityDestinationLng);
            _tmpLocation = new Location(_tmpLat,_tmpLng);
          }
          _tmpModalityDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
        }
        final StoreDetails _tmpModalityStoreDetail;
        // StoreDetails is null only when all sixteen of its columns are NULL. A single non-null
        // column, even just a latitude, yields a StoreDetails whose other fields may be null.
        if (((((((((((((((_cursor.isNull(_cursorIndexOfModalityStoreDetailLocationId) && _cursor.isNull(_cursorIndexOfModalityStoreDetailBanner)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailBrand)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailDivisionNumber)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailStoreNumber)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailVanityName)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailStoreType)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressAddressLines)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressCityTown)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressName)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressPostalCode)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressStateProvince)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressResidential)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressCountryCode)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailLocationLat)) && _cursor.isNull(_cursorIndexOfModalityStoreDetailLocationLng)) {
          _tmpModalityStoreDetail = null;
        } else {
          final String _tmpLocationId_1;
          _tmpLocationId_1 = _cursor.getString(_cursorIndexOfModalityStoreDetailLocationId);
          final String _tmpBanner;
          _tmpBanner = _cursor.getString(_cursorIndexOfModalityStoreDetailBanner);
          final String _tmpBrand;
          _tmpBrand = _cursor.getString(_cursorIndexOfModalityStoreDetailBrand);
          final String _tmpDivisionNumber;
          _tmpDivisionNumber = _cursor.getString(_cursorIndexOfModalityStoreDetailDivisionNumber);
          final String _tmpStoreNumber;
          _tmpStoreNumber = _cursor.getString(_cursorIndexOfModalityStoreDetailStoreNumber);
          final String _tmpVanityName;
          _tmpVanityName = _cursor.getString(_cursorIndexOfModalityStoreDetailVanityName);
          final String _tmpStoreType;
          _tmpStoreType = _cursor.getString(_cursorIndexOfModalityStoreDetailStoreType);
          final Address _tmpAddress_1;
          if (_cursor.isNull(_cursorIndexOfModalityStoreDetailAddressAddressLines) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressCityTown) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressName) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressPostalCode) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressStateProvince) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressResidential) && _cursor.isNull(_cursorIndexOfModalityStoreDetailAddressCountryCode)) {
            _tmpAddress_1 = null;
          } else {
            final List<String> _tmpAddressLines_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfModalityStoreDetailAddressAddressLines);
            _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_7);
            final String _tmpCityTown_1;
            _tmpCityTown_1 = _cursor.getString(_cursorIndexOfModalityStoreDetailAddressCityTown);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfModalityStoreDetailAddressName);
            final String _tmpPostalCode_1;
            _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfModalityStoreDetailAddressPostalCode);
            final String _tmpStateProvince_1;
            _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfModalityStoreDetailAddressStateProvince);
            final Boolean _tmpResidential_1;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfModalityStoreDetailAddressResidential)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfModalityStoreDetailAddressResidential);
            }
            _tmpResidential_1 = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfModalityStoreDetailAddressCountryCode);
            _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          }
          final Location _tmpLocation_1;
          if (_cursor.isNull(_cursorIndexOfModalityStoreDetailLocationLat) && _cursor.isNull(_cursorIndexOfModalityStoreDetailLocationLng)) {
            _tmpLocation_1 = null;
          } else {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfModalityStoreDetailLocationLat);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfModalityStoreDetailLocationLng);
            _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
          }
          // The StoreDetails constructor takes the address after brand and the location after the
          // vanity name, which differs from the order the columns are read in.
          _tmpModalityStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        }
        // The arguments follow the Modality constructor's order, not the column order. Destination
        // comes right after the type, and store details come after distance. Reordering the
        // constructor means editing this call to match.
        _result = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpModalityDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpModalityStoreDetail,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpCrossBanner);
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
