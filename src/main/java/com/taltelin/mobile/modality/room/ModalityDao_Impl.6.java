package com.taltelin.mobile.modality.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

/**
 * This class implements ModalityDao by reading the modality table through Room. It rebuilds the
 * nested destination, address, location and store details from flattened, prefixed columns.
 */
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  // Live query for the active modality row; maps its columns, including the embedded
  // destination and store details, into a Modality object.
  @Override
  public LiveData<Modality> getActiveModalityLiveData() {
    // LIMIT 1 with no ORDER BY means that if several rows have is_active_modality = 1, the query
    // alone does not decide which one is returned.
    final String _sql = "SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1";
    // One statement with no bound arguments is reused by every re-run of the LiveData. It is
    // released in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to the modality table re-runs call() and emits a fresh value to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"modality"}, false, new Callable<Modality>() {
      @Override
      public Modality call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing from the result. A renamed column fails
          // here instead of silently reading the wrong index.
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
          // "locationId" belongs to the store details and is separate from "location_id" above,
          // which feeds the destination. Mixing them up would swap ids between the two objects.
          final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
          final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
          final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
          final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
          // The store detail address columns have no underscore between "address" and the field
          // name. Lookups must use these exact names.
          final int _cursorIndexOfAddressAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
          final int _cursorIndexOfAddressCityTown_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
          final int _cursorIndexOfAddressName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
          final int _cursorIndexOfAddressPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
          final int _cursorIndexOfAddressStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
          final int _cursorIndexOfAddressResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
          final int _cursorIndexOfAddressCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
          final int _cursorIndexOfLat_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
          final int _cursorIndexOfLng_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
          final Modality _result;
          // An empty result, meaning no active row, emits null to observers.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreatedDate;
            // created_date and distance are primitives, so a NULL in either column arrives as 0
            // rather than null.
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
            // getInt reads a NULL column as 0, so a NULL flag becomes false. Any non-zero value,
            // such as 2, becomes true. The same rule holds for the three flags below.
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
            // A Destination is built when any one of its ten columns is non-NULL. Only a lat value
            // is enough, and then the location id and address come back null inside it. All ten
            // NULL gives a null destination.
            if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              final Address _tmpAddress;
              // The address is null only when all seven address columns are NULL. Lat, lng and the
              // location id do not count toward this check.
              if (! (_cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode))) {
                final List<String> _tmpAddressLines;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAddressAddressLines);
                // Address lines are stored as a single string and expanded to a list by the
                // converter.
                _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_5);
                final String _tmpCityTown;
                _tmpCityTown = _cursor.getString(_cursorIndexOfAddressCityTown);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfAddressName);
                final String _tmpPostalCode;
                _tmpPostalCode = _cursor.getString(_cursorIndexOfAddressPostalCode);
                final String _tmpStateProvince;
                _tmpStateProvince = _cursor.getString(_cursorIndexOfAddressStateProvince);
                final Boolean _tmpResidential;
                final Integer _tmp_6;
                // Residential stays a nullable Boolean. NULL maps to null, 0 to false and any
                // other integer to true. This is unlike the primitive flags, where NULL collapses
                // to false.
                if (_cursor.isNull(_cursorIndexOfAddressResidential)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfAddressResidential);
                }
                if (_tmp_6 == null) {
                  _tmpResidential = null;
                } else {
                  _tmpResidential = _tmp_6 != 0;
                }
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
                _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
              } else {
                _tmpAddress = null;
              }
              final Location _tmpLocation;
              // A Location is built when either coordinate is present. A NULL partner then reads
              // as 0.0 from getDouble, so lat 39.1 with lng NULL becomes Location(39.1, 0.0).
              if (! (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _tmpLocation = new Location(_tmpLat,_tmpLng);
              } else {
                _tmpLocation = null;
              }
              _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
            } else {
              _tmpDestination = null;
            }
            final StoreDetails _tmpStoreDetail;
            // Store details are null only when all sixteen of their columns, including the nested
            // address and coordinates, are NULL. Otherwise each missing field is null inside the
            // object.
            if (! (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressAddressLines_1) && _cursor.isNull(_cursorIndexOfAddressCityTown_1) && _cursor.isNull(_cursorIndexOfAddressName_1) && _cursor.isNull(_cursorIndexOfAddressPostalCode_1) && _cursor.isNull(_cursorIndexOfAddressStateProvince_1) && _cursor.isNull(_cursorIndexOfAddressResidential_1) && _cursor.isNull(_cursorIndexOfAddressCountryCode_1) && _cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1))) {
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
              if (! (_cursor.isNull(_cursorIndexOfAddressAddressLines_1) && _cursor.isNull(_cursorIndexOfAddressCityTown_1) && _cursor.isNull(_cursorIndexOfAddressName_1) && _cursor.isNull(_cursorIndexOfAddressPostalCode_1) && _cursor.isNull(_cursorIndexOfAddressStateProvince_1) && _cursor.isNull(_cursorIndexOfAddressResidential_1) && _cursor.isNull(_cursorIndexOfAddressCountryCode_1))) {
                final List<String> _tmpAddressLines_1;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfAddressAddressLines_1);
                // The store detail address lines go through the same string-to-list converter as
                // the destination's.
                _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_7);
                final String _tmpCityTown_1;
                _tmpCityTown_1 = _cursor.getString(_cursorIndexOfAddressCityTown_1);
                final String _tmpName_1;
                _tmpName_1 = _cursor.getString(_cursorIndexOfAddressName_1);
                final String _tmpPostalCode_1;
                _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfAddressPostalCode_1);
                final String _tmpStateProvince_1;
                _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfAddressStateProvince_1);
                final Boolean _tmpResidential_1;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfAddressResidential_1)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfAddressResidential_1);
                }
                if (_tmp_8 == null) {
                  _tmpResidential_1 = null;
                } else {
                  _tmpResidential_1 = _tmp_8 != 0;
                }
                final String _tmpCountryCode_1;
                _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfAddressCountryCode_1);
                _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
              } else {
                _tmpAddress_1 = null;
              }
              final Location _tmpLocation_1;
              if (! (_cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1))) {
                final double _tmpLat_1;
                _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
                final double _tmpLng_1;
                _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
                _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
              } else {
                _tmpLocation_1 = null;
              }
              // Address is the fourth argument and location the eighth. That order differs from
              // the order the columns are read here.
              _tmpStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
            } else {
              _tmpStoreDetail = null;
            }
            // The constructor order differs from the column order. Destination is fourth and store
            // details are eighth, after distance. These positions must follow the Modality
            // constructor, not the SELECT.
            _result = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetail,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a converter or a column lookup
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
