package com.taltelin.mobile.modality.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.modality.domain.Address;
import com.taltelin.mobile.modality.domain.Destination;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.StoreDetails;

/**
 * Room-backed ModalityDao over the `modality` table. Destination and StoreDetails, with their
 * Address and Location, are flattened into columns of that single table. The adapters and shared
 * statements are built once per database and reused for each call.
 */
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Modality> __insertionAdapterOfModality;

  private final EntityDeletionOrUpdateAdapter<Modality> __deletionAdapterOfModality;

  private final EntityDeletionOrUpdateAdapter<Modality> __updateAdapterOfModality;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNonActive;

  public ModalityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column names are matched exactly. The destination uses `location_id`,
    // `destination_address_*`, `lat` and `lng`. The store details use `locationId`,
    // `store_detail_address*` (prefix joined straight to the field name) and
    // `store_detail_location_*`.
    this.__insertionAdapterOfModality = new EntityInsertionAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that clashes with an existing row on a unique or
        // primary key replaces that row instead of failing. The 37 placeholders follow the column
        // list, so bind() must use the same 1-based order: the modality fields are 1 to 11, the
        // destination 12 to 21, and the store details 22 to 37.
        return "INSERT OR REPLACE INTO `modality` (`id`,`created_date`,`modality_type`,`fallback_fulfillment`,`fallback_destination`,`distance`,`is_primary_modality`,`is_active_modality`,`is_trusted_source`,`source`,`isCrossBanner`,`location_id`,`destination_address_address_lines`,`destination_address_city_town`,`destination_address_name`,`destination_address_postal_code`,`destination_address_state_province`,`destination_address_residential`,`destination_address_country_Code`,`lat`,`lng`,`locationId`,`banner`,`brand`,`division_number`,`store_number`,`vanity_name`,`store_type`,`store_detail_addressaddress_lines`,`store_detail_addresscity_town`,`store_detail_addressname`,`store_detail_addresspostal_code`,`store_detail_addressstate_province`,`store_detail_addressresidential`,`store_detail_addresscountry_Code`,`store_detail_location_lat`,`store_detail_location_lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Created date and distance are bound with no null check, so they are always stored as
        // values.
        stmt.bindLong(2, value.getCreatedDate());
        final String _tmp;
        // The converter's result may be null, and a null result is stored as NULL.
        _tmp = ModalityRoomConverters.modalityTypeToString(value.getModalityType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getFallbackFulfillment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFallbackFulfillment());
        }
        if (value.getFallbackDestination() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFallbackDestination());
        }
        stmt.bindDouble(6, value.getDistance());
        final int _tmp_1;
        // Booleans are stored as 1 for true and 0 for false. DELETE of non-active rows depends on
        // this encoding for is_active_modality.
        _tmp_1 = value.isPrimaryModality() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isActiveModality() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTrustedSource() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSource());
        }
        final int _tmp_4;
        _tmp_4 = value.isCrossBanner() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        // A null destination writes NULL into all ten of its columns (12 to 21). This keeps every
        // placeholder bound on every path, so no column keeps a value from an earlier row bound to
        // this reused statement.
        final Destination _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getLocationId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDestination.getLocationId());
          }
          final Address _tmpAddress = _tmpDestination.getAddress();
          if (_tmpAddress != null) {
            final String _tmp_5;
            // All address lines go into one string column through the converter. A null result is
            // stored as NULL.
            _tmp_5 = ModalityRoomConverters.stringArrayToString(_tmpAddress.getAddressLines());
            if (_tmp_5 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_5);
            }
            if (_tmpAddress.getCityTown() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpAddress.getCityTown());
            }
            if (_tmpAddress.getName() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpAddress.getName());
            }
            if (_tmpAddress.getPostalCode() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpAddress.getPostalCode());
            }
            if (_tmpAddress.getStateProvince() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpAddress.getStateProvince());
            }
            // Residential is nullable, so three states survive: NULL when unknown, 1 for true, 0
            // for false. A null must not be collapsed to 0, or "unknown" would read back as "not
            // residential".
            final Integer _tmp_6;
            if (_tmpAddress.getResidential() == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAddress.getResidential() ? 1 : 0;
            }
            if (_tmp_6 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindLong(18, _tmp_6);
            }
            if (_tmpAddress.getCountryCode() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpAddress.getCountryCode());
            }
          } else {
            // The destination is present but its address is absent, so the seven address columns
            // 13 to 19 get NULL.
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
          // Latitude and longitude are written or nulled together. A missing Location leaves both
          // NULL, never only one.
          final Location _tmpLocation = _tmpDestination.getLocation();
          if (_tmpLocation != null) {
            stmt.bindDouble(20, _tmpLocation.getLat());
            stmt.bindDouble(21, _tmpLocation.getLng());
          } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The store details follow the same scheme as the destination: a null object nulls all of
        // columns 22 to 37.
        final StoreDetails _tmpStoreDetails = value.getStoreDetails();
        if (_tmpStoreDetails != null) {
          if (_tmpStoreDetails.getLocationId() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpStoreDetails.getLocationId());
          }
          if (_tmpStoreDetails.getBanner() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpStoreDetails.getBanner());
          }
          if (_tmpStoreDetails.getBrand() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpStoreDetails.getBrand());
          }
          if (_tmpStoreDetails.getDivisionNumber() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpStoreDetails.getDivisionNumber());
          }
          if (_tmpStoreDetails.getStoreNumber() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpStoreDetails.getStoreNumber());
          }
          if (_tmpStoreDetails.getVanityName() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpStoreDetails.getVanityName());
          }
          if (_tmpStoreDetails.getStoreType() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpStoreDetails.getStoreType());
          }
          // The store address uses the same seven-field layout as the destination address, shifted
          // to indexes 29 to 35.
          final Address _tmpAddress_1 = _tmpStoreDetails.getAddress();
          if (_tmpAddress_1 != null) {
            final String _tmp_7;
            _tmp_7 = ModalityRoomConverters.stringArrayToString(_tmpAddress_1.getAddressLines());
            if (_tmp_7 == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmp_7);
            }
            if (_tmpAddress_1.getCityTown() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpAddress_1.getCityTown());
            }
            if (_tmpAddress_1.getName() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpAddress_1.getName());
            }
            if (_tmpAddress_1.getPostalCode() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpAddress_1.getPostalCode());
            }
            if (_tmpAddress_1.getStateProvince() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpAddress_1.getStateProvince());
            }
            // This is the same tri-state handling as the destination's residential flag, written
            // to index 34.
            final Integer _tmp_8;
            if (_tmpAddress_1.getResidential() == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpAddress_1.getResidential() ? 1 : 0;
            }
            if (_tmp_8 == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindLong(34, _tmp_8);
            }
            if (_tmpAddress_1.getCountryCode() == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpAddress_1.getCountryCode());
            }
          } else {
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
          // The store location goes to 36 and 37, again both set or both NULL.
          final Location _tmpLocation_1 = _tmpStoreDetails.getLocation();
          if (_tmpLocation_1 != null) {
            stmt.bindDouble(36, _tmpLocation_1.getLat());
            stmt.bindDouble(37, _tmpLocation_1.getLng());
          } else {
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
      }
    };
    // This removes the row whose id equals the entity's id. No other field is consulted. An entity
    // with a null id binds NULL and so deletes nothing.
    this.__deletionAdapterOfModality = new EntityDeletionOrUpdateAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `modality` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfModality = new EntityDeletionOrUpdateAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        // There are 38 placeholders: 37 for SET in the same order as the insert, then the id again
        // at index 38 for WHERE. The row is found by its current id, and UPDATE OR ABORT cancels
        // the statement if the new values break a constraint. An id of null matches no row,
        // because `id = NULL` is never true in SQL.
        return "UPDATE OR ABORT `modality` SET `id` = ?,`created_date` = ?,`modality_type` = ?,`fallback_fulfillment` = ?,`fallback_destination` = ?,`distance` = ?,`is_primary_modality` = ?,`is_active_modality` = ?,`is_trusted_source` = ?,`source` = ?,`isCrossBanner` = ?,`location_id` = ?,`destination_address_address_lines` = ?,`destination_address_city_town` = ?,`destination_address_name` = ?,`destination_address_postal_code` = ?,`destination_address_state_province` = ?,`destination_address_residential` = ?,`destination_address_country_Code` = ?,`lat` = ?,`lng` = ?,`locationId` = ?,`banner` = ?,`brand` = ?,`division_number` = ?,`store_number` = ?,`vanity_name` = ?,`store_type` = ?,`store_detail_addressaddress_lines` = ?,`store_detail_addresscity_town` = ?,`store_detail_addressname` = ?,`store_detail_addresspostal_code` = ?,`store_detail_addressstate_province` = ?,`store_detail_addressresidential` = ?,`store_detail_addresscountry_Code` = ?,`store_detail_location_lat` = ?,`store_detail_location_lng` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 37 are bound exactly as in the insertion adapter, and any column change must
      // be made in both. Index 38 repeats the id for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCreatedDate());
        final String _tmp;
        _tmp = ModalityRoomConverters.modalityTypeToString(value.getModalityType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getFallbackFulfillment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFallbackFulfillment());
        }
        if (value.getFallbackDestination() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFallbackDestination());
        }
        stmt.bindDouble(6, value.getDistance());
        final int _tmp_1;
        _tmp_1 = value.isPrimaryModality() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isActiveModality() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTrustedSource() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSource());
        }
        final int _tmp_4;
        _tmp_4 = value.isCrossBanner() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final Destination _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getLocationId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDestination.getLocationId());
          }
          final Address _tmpAddress = _tmpDestination.getAddress();
          if (_tmpAddress != null) {
            final String _tmp_5;
            _tmp_5 = ModalityRoomConverters.stringArrayToString(_tmpAddress.getAddressLines());
            if (_tmp_5 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_5);
            }
            if (_tmpAddress.getCityTown() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpAddress.getCityTown());
            }
            if (_tmpAddress.getName() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpAddress.getName());
            }
            if (_tmpAddress.getPostalCode() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpAddress.getPostalCode());
            }
            if (_tmpAddress.getStateProvince() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpAddress.getStateProvince());
            }
            final Integer _tmp_6;
            if (_tmpAddress.getResidential() == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAddress.getResidential() ? 1 : 0;
            }
            if (_tmp_6 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindLong(18, _tmp_6);
            }
            if (_tmpAddress.getCountryCode() == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpAddress.getCountryCode());
            }
          } else {
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
          final Location _tmpLocation = _tmpDestination.getLocation();
          if (_tmpLocation != null) {
            stmt.bindDouble(20, _tmpLocation.getLat());
            stmt.bindDouble(21, _tmpLocation.getLng());
          } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final StoreDetails _tmpStoreDetails = value.getStoreDetails();
        if (_tmpStoreDetails != null) {
          if (_tmpStoreDetails.getLocationId() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpStoreDetails.getLocationId());
          }
          if (_tmpStoreDetails.getBanner() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpStoreDetails.getBanner());
          }
          if (_tmpStoreDetails.getBrand() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpStoreDetails.getBrand());
          }
          if (_tmpStoreDetails.getDivisionNumber() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpStoreDetails.getDivisionNumber());
          }
          if (_tmpStoreDetails.getStoreNumber() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpStoreDetails.getStoreNumber());
          }
          if (_tmpStoreDetails.getVanityName() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpStoreDetails.getVanityName());
          }
          if (_tmpStoreDetails.getStoreType() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpStoreDetails.getStoreType());
          }
          final Address _tmpAddress_1 = _tmpStoreDetails.getAddress();
          if (_tmpAddress_1 != null) {
            final String _tmp_7;
            _tmp_7 = ModalityRoomConverters.stringArrayToString(_tmpAddress_1.getAddressLines());
            if (_tmp_7 == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmp_7);
            }
            if (_tmpAddress_1.getCityTown() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpAddress_1.getCityTown());
            }
            if (_tmpAddress_1.getName() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpAddress_1.getName());
            }
            if (_tmpAddress_1.getPostalCode() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpAddress_1.getPostalCode());
            }
            if (_tmpAddress_1.getStateProvince() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpAddress_1.getStateProvince());
            }
            final Integer _tmp_8;
            if (_tmpAddress_1.getResidential() == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmpAddress_1.getResidential() ? 1 : 0;
            }
            if (_tmp_8 == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindLong(34, _tmp_8);
            }
            if (_tmpAddress_1.getCountryCode() == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpAddress_1.getCountryCode());
            }
          } else {
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
          final Location _tmpLocation_1 = _tmpStoreDetails.getLocation();
          if (_tmpLocation_1 != null) {
            stmt.bindDouble(36, _tmpLocation_1.getLat());
            stmt.bindDouble(37, _tmpLocation_1.getLng());
          } else {
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        // This second id binding feeds WHERE. It matches index 1, so the SET never moves a row to
        // a different id.
        if (value.getId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getId());
        }
      }
    };
    // This clears every row of the table with no condition.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM modality";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNonActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This relies on bind() always writing the active flag as 0 or 1. Rows with 1 are kept. A
        // row whose flag is NULL would match neither value and would not be deleted.
        final String _query = "DELETE FROM modality WHERE is_active_modality = 0";
        return _query;
      }
    };
  }

}
