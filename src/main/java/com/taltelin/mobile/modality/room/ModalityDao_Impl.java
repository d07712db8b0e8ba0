/*
 * Persists Modality objects in one flat modality table and rebuilds them from its rows, using
 * Room's RoomDatabase, pooled queries, cursors and prepared statements. Writes flatten a Modality,
 * with its nested Destination, StoreDetails, their Address and their Location, into 37 columns.
 * Booleans become 1 or 0, and the type enum and the address-line lists become strings through
 * ModalityRoomConverters. Reads reverse this and rebuild each nested object only when at least one
 * of its columns is non-null. Every write runs inside a database transaction. Two reads suspend
 * through coroutines, and one returns LiveData that re-runs its query when the table changes.
 */
package com.taltelin.mobile.modality.room;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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
 * Holds one prebuilt adapter or shared statement per write operation, created once in the
 * constructor and reused on every call. Each read builds its query per call, binds its arguments
 * by position, and maps rows to objects by column name. Each read repeats the same row-to-object
 * mapping inline, so a change to the table's columns has to be made in the insert and update
 * binders and in every read method alike.
 */
public final class ModalityDao_Impl implements ModalityDao {
  /**
   * Database that every query and transaction here runs on. The adapters and shared statements
   * below are built against this same instance, so a transaction begun on it also covers the
   * statements they execute.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full Modality row with INSERT OR REPLACE. A new object whose values clash with an
   * existing row under a uniqueness constraint replaces that row instead of raising an error. Used
   * by insertAll and insertSingle.
   */
  private final EntityInsertionAdapter<Modality> __insertionAdapterOfModality;

  /**
   * Deletes by id alone. Every other field of the passed object is ignored, so an object that
   * carries only the right id is enough to remove the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<Modality> __deletionAdapterOfModality;

  /**
   * Rewrites all 37 columns of the row whose id equals the object's id. It uses UPDATE OR ABORT,
   * so a constraint violation stops the statement and undoes its changes rather than replacing
   * rows.
   */
  private final EntityDeletionOrUpdateAdapter<Modality> __updateAdapterOfModality;

  /**
   * Reusable DELETE with no WHERE clause, which empties the whole table. deleteAll acquires it
   * before each use and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE that removes only rows whose active flag is 0, shared across calls to
   * deleteAllNonActive.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNonActive;

  /**
   * Prepares the query text and binding code for the three entity adapters and the two shared
   * statements against the given database. Nothing is executed here. The write methods run these
   * objects later, each inside its own transaction.
   */
  public ModalityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT fixes the 1-based positions that bind uses: 1 id, 2
    // created_date, 3 modality_type, 4 and 5 the fallback fields, 6 distance, 7 to 9 the primary,
    // active and trusted flags, 10 source, 11 isCrossBanner, 12 to 21 destination, 22 to 37 store
    // details. If the column list changes without every bind index shifting to match, values are
    // written into the wrong columns.
    this.__insertionAdapterOfModality = new EntityInsertionAdapter<Modality>(__db) {
      // The query lists 37 columns and 37 placeholders. A bind index higher than the placeholder
      // count makes that bind call fail, so the two counts must change together.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `modality` (`id`,`created_date`,`modality_type`,`fallback_fulfillment`,`fallback_destination`,`distance`,`is_primary_modality`,`is_active_modality`,`is_trusted_source`,`source`,`isCrossBanner`,`location_id`,`destination_address_address_lines`,`destination_address_city_town`,`destination_address_name`,`destination_address_postal_code`,`destination_address_state_province`,`destination_address_residential`,`destination_address_country_Code`,`lat`,`lng`,`locationId`,`banner`,`brand`,`division_number`,`store_number`,`vanity_name`,`store_type`,`store_detail_addressaddress_lines`,`store_detail_addresscity_town`,`store_detail_addressname`,`store_detail_addresspostal_code`,`store_detail_addressstate_province`,`store_detail_addressresidential`,`store_detail_addresscountry_Code`,`store_detail_location_lat`,`store_detail_location_lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one Modality into the prepared insert. Positions 1 to 37 are each bound on every
      // path, with SQL NULL wherever a nested object is absent. When the statement is reused for
      // the next object in a list, no value from the previous object is left behind.
      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        // A null id is bound as SQL NULL. This method does not reject it, so any rule against a
        // missing id has to come from the table itself.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // created_date is read as a primitive long and distance as a primitive double, so both are
        // bound directly with no null branch. An unset value arrives as whatever number the object
        // holds.
        stmt.bindLong(2, value.getCreatedDate());
        final String _tmp;
        // The enum goes through ModalityRoomConverters on the way in, and stringToModalityType on
        // the way out. When the converter returns null, the column receives SQL NULL, and later
        // type filters with = or IN cannot match that row.
        _tmp = ModalityRoomConverters.modalityTypeToString(value.getModalityType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The fallback fields are nullable strings stored exactly as given. Reads return them
        // without conversion, so NULL comes back as null and any text round-trips unchanged.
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
        // Booleans are stored as integers, with true as 1 and false as 0. Reads treat any non-zero
        // integer as true, so both directions agree for values written here. Queries such as
        // is_primary_modality = 1 and is_active_modality = 0 rely on exactly these two values.
        _tmp_1 = value.isPrimaryModality() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isActiveModality() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTrustedSource() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        // source is another nullable string, bound as NULL when absent and read back unchanged.
        if (value.getSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSource());
        }
        final int _tmp_4;
        _tmp_4 = value.isCrossBanner() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        // Destination fills columns 12 to 21. A null Destination writes NULL to all ten. A
        // Destination whose id, Address and Location are all null writes the same ten NULLs, so
        // reads cannot tell the two apart and return a null Destination for both.
        final Destination _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          // The destination's own id goes to location_id, while the store's id goes to locationId
          // at position 22. The two column names differ only by an underscore and a capital
          // letter, and getModalityByLocationIdAndType filters on this one.
          if (_tmpDestination.getLocationId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDestination.getLocationId());
          }
          // A non-null Address fills positions 13 to 19. A null Address writes NULL to all seven,
          // and reads turn that back into a null Address inside a non-null Destination whenever
          // location_id or a coordinate is set.
          final Address _tmpAddress = _tmpDestination.getAddress();
          if (_tmpAddress != null) {
            final String _tmp_5;
            // The list of address lines is collapsed into one text column by the converter. A null
            // result is stored as SQL NULL, and reads pass the column through stringToStringArray
            // to restore the list.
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
            // residential is a nullable Boolean kept in three states: null stays SQL NULL, true
            // becomes 1 and false becomes 0. The value is unboxed only after the null check, so a
            // missing value does not throw.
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
          // Latitude and longitude are written to positions 20 and 21 together. A null Location
          // nulls both columns. Reads rebuild a Location when either column is non-null.
          final Location _tmpLocation = _tmpDestination.getLocation();
          if (_tmpLocation != null) {
            stmt.bindDouble(20, _tmpLocation.getLat());
            stmt.bindDouble(21, _tmpLocation.getLng());
          } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
          }
        } else {
          // With no Destination, all ten destination columns are nulled. The row still satisfies
          // store-based queries but no longer matches location_id or postal-code filters.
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
        // StoreDetails fills positions 22 to 37 under the same null rules as Destination: seven
        // scalar fields at 22 to 28, an Address at 29 to 35 and a Location at 36 and 37. A
        // StoreDetails with every field null is stored exactly like a null one.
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
          // The store Address uses the same conversions as the destination Address, shifted by 16
          // positions: 13 becomes 29, 16 becomes 32 and 19 becomes 35.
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
          // Store coordinates land in store_detail_location_lat and store_detail_location_lng.
          // These are the columns getModalityByLatLong filters on and sorts by, so a null store
          // Location removes the row from that query.
          final Location _tmpLocation_1 = _tmpStoreDetails.getLocation();
          if (_tmpLocation_1 != null) {
            stmt.bindDouble(36, _tmpLocation_1.getLat());
            stmt.bindDouble(37, _tmpLocation_1.getLng());
          } else {
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
        } else {
          // Without store details, all sixteen store columns from 22 to 37 are written as NULL.
          // The row keeps its destination data but drops out of coordinate searches.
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
    // The delete statement binds only the id, at position 1. A null id binds NULL, and since id =
    // NULL is never true in SQL, such a delete removes nothing.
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
    // Binds 38 values: the same 37 as the insert, then the id again at position 38 for the WHERE
    // clause. Both come from the same getId call, so an update cannot move a row to a new id. It
    // rewrites the row that already has that id, and changes nothing if no row does.
    this.__updateAdapterOfModality = new EntityDeletionOrUpdateAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        // The SET list must keep the insertion adapter's column order, because the bind body below
        // reuses positions 1 to 37 from that adapter unchanged.
        return "UPDATE OR ABORT `modality` SET `id` = ?,`created_date` = ?,`modality_type` = ?,`fallback_fulfillment` = ?,`fallback_destination` = ?,`distance` = ?,`is_primary_modality` = ?,`is_active_modality` = ?,`is_trusted_source` = ?,`source` = ?,`isCrossBanner` = ?,`location_id` = ?,`destination_address_address_lines` = ?,`destination_address_city_town` = ?,`destination_address_name` = ?,`destination_address_postal_code` = ?,`destination_address_state_province` = ?,`destination_address_residential` = ?,`destination_address_country_Code` = ?,`lat` = ?,`lng` = ?,`locationId` = ?,`banner` = ?,`brand` = ?,`division_number` = ?,`store_number` = ?,`vanity_name` = ?,`store_type` = ?,`store_detail_addressaddress_lines` = ?,`store_detail_addresscity_town` = ?,`store_detail_addressname` = ?,`store_detail_addresspostal_code` = ?,`store_detail_addressstate_province` = ?,`store_detail_addressresidential` = ?,`store_detail_addresscountry_Code` = ?,`store_detail_location_lat` = ?,`store_detail_location_lng` = ? WHERE `id` = ?";
      }

      // Apart from the final WHERE binding, this body matches the insertion adapter's bind line
      // for line. A change to one must be copied to the other, or inserts and updates will store
      // the same object differently.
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
        // Distance is rewritten on every update, so the order from getAllModalities changes as
        // soon as an updated distance is stored.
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
        // Destination columns follow the same null rules as on insert. Updating with a null
        // Destination therefore clears all ten destination columns of the stored row rather than
        // leaving the old values in place.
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
        // A null StoreDetails likewise clears columns 22 to 37 of the stored row. This removes it
        // from getModalityByLatLong until store coordinates are written again.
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
          // The store Address again sits at positions 29 to 35. If both address blocks are edited,
          // the destination copy must stay 16 positions lower.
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
        // Position 38 fills the WHERE id = ? placeholder. A null id binds NULL here, which matches
        // no row, so an update of an object without an id changes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getId());
        }
      }
    };
    // Shared statement behind deleteAll. Each use has to pair acquire with release so that the
    // next caller can reuse the compiled statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM modality";
        return _query;
      }
    };
    // Removes rows whose is_active_modality is 0. Because writes store the flag as 0 or 1, this
    // keeps the rows written with isActiveModality true and deletes the rest.
    this.__preparedStmtOfDeleteAllNonActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM modality WHERE is_active_modality = 0";
        return _query;
      }
    };
  }

  /**
   * Returns every row as a Modality, sorted by ascending distance. DISTINCT over * removes only
   * rows that are identical in every column. Example: stored distances 3.2, 0.5 and 1.0 come back
   * in the order 0.5, 1.0, 3.2. An empty table gives an empty list, not null, and the query sets
   * no order among rows with equal distances.
   */
  @Override
  public List<Modality> getAllModalities() {
    final String _sql = "SELECT DISTINCT * FROM modality ORDER BY distance";
    // The query takes no arguments, so the pooled statement is acquired with 0 slots. It goes back
    // to the pool in the finally block, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checks that this blocking read is not running inside a suspending transaction, and throws
    // instead of querying if it is.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor holds database resources until it is
    // closed, which the finally block does even when mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. The mapping therefore does
      // not depend on the physical column order of the table. A missing column throws here, before
      // any row is read.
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
      // locationId, written without an underscore, is the store's id column and differs from
      // location_id on the destination. Mixing up these two indices would move ids between the two
      // nested objects.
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
      // getCount sizes the list up front, so adding each row does not force the list to grow.
      final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modality _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfModalityType);
        // The stored type string is turned back into the enum by the converter. What it returns
        // for an unknown or NULL string is decided inside ModalityRoomConverters.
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
        // Any non-zero integer counts as true, so a stored 2 reads as true just like 1. A 0 or a
        // NULL read through getInt counts as false.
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
        // A Destination is rebuilt only if at least one of its ten columns is non-null. Example:
        // with location_id NULL, city set and every other destination column NULL, the result is a
        // Destination with a null id, a null Location, and an Address holding the city plus
        // whatever the converter yields for the NULL address lines.
        if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          // Whether an Address exists is decided from its seven columns alone, apart from
          // location_id and the coordinates. A Destination with only an id or only coordinates
          // therefore gets a null Address.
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
            // residential is read in three states: SQL NULL gives null, 0 gives false and any
            // other integer gives true. The isNull check has to come first, because getInt alone
            // cannot show that a value is missing.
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
          // A Location needs only one of lat or lng to be non-null. Both are then read with
          // getDouble, so a row with one coordinate missing still produces a Location, and the
          // missing half comes from getDouble on a NULL column.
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
        // These copies pass the earlier values through unchanged. They only supply arguments to
        // the Modality constructor below.
        final String _tmpFallbackFulfillment_1;
        _tmpFallbackFulfillment_1 = _tmpFallbackFulfillment;
        final String _tmpFallbackDestination_1;
        _tmpFallbackDestination_1 = _tmpFallbackDestination;
        final double _tmpDistance_1;
        _tmpDistance_1 = _tmpDistance;
        final StoreDetails _tmpStoreDetails;
        // StoreDetails follows the same rule over its sixteen columns: when all of them are NULL
        // the result is null; otherwise an object is built, and its Address and Location are each
        // decided separately.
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
          // The StoreDetails constructor takes its arguments in a different order from the
          // columns: the Address is fourth, after brand, and store_type is last. If a parameter is
          // added, every call site here must be updated.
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
        // The Modality constructor order also differs from the table. Destination comes fourth,
        // before the fallback fields, and storeDetails comes eighth, before the four flags. Every
        // read method builds its Modality with this same call.
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment_1,_tmpFallbackDestination_1,_tmpDistance_1,_tmpStoreDetails,_tmpIsPrimaryModality_1,_tmpIsActiveModality_1,_tmpIsTrustedSource_1,_tmpSource_1,_tmpIsCrossBanner_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally frees both on success and
      // when a mapping step throws. The returned list holds only plain objects and no reference to
      // the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is stored or, if any insert
   * throws, none is. Rows that clash with existing ones replace them because the adapter uses
   * INSERT OR REPLACE.
   */
  @Override
  public void insertAll(final List<Modality> modalities) {
    // Blocking writes are refused inside a suspending transaction, just like the blocking reads.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModality.insert(modalities);
      // Marking success before endTransaction is what commits the work. If an exception skips this
      // line, endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as insertAll for a single object. When called inside an outer transaction, this
   * transaction nests within it, and the outer one decides whether the insert is kept.
   */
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

  /**
   * Removes the row whose id matches the argument's id. An id with no matching row deletes nothing
   * and does not throw, and the count of removed rows from handle is discarded.
   */
  @Override
  public void delete(final Modality modality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfModality.handle(modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row that has the same id as the argument. If no row has that id, nothing
   * is inserted. The affected-row count from handle is discarded, so callers cannot tell a missed
   * update from a successful one.
   */
  @Override
  public void updateModality(final Modality modality) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfModality.handle(modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction. The shared statement is acquired before the transaction
   * begins and released after it ends, in the finally block, so it returns to its pool even when
   * the delete throws.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method ignores it. It
      // returns normally on an already empty table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Clears every inactive row and keeps the active ones. If a row is flagged active,
   * getActiveModality and the LiveData still find a row after this call.
   */
  @Override
  public void deleteAllNonActive() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNonActive.acquire();
    __db.beginTransaction();
    try {
      // The table change is committed at endTransaction. Only then do LiveData observers of the
      // modality table refresh.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNonActive.release(_stmt);
    }
  }

  /**
   * Runs the interface's default body for this operation inside one outer transaction, with this
   * DAO as its target. Transactions begun by the calls it makes on this object nest inside the
   * outer one, so the whole replacement commits together or rolls back together, and no partial
   * result is committed.
   */
  @Override
  public void deleteAndInsertAll(final List<Modality> modality) {
    __db.beginTransaction();
    try {
      // Passing this instance means the default body's calls reach the transactional methods above
      // and join the transaction opened on the line before.
      ModalityDao.DefaultImpls.deleteAndInsertAll(ModalityDao_Impl.this, modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Retrieves the primary modality for a specific modality type.
   *
   * @param modalityType The type of modality to query for
   * @return The primary modality, or null if none found
   */
  @Override
  public Modality getPrimaryModalityForType(final ModalityType modalityType) {
    // LIMIT 1 with no ORDER BY means that if several rows of the requested type are flagged
    // primary, this query does not fix which of them is returned.
    final String _sql = "SELECT * FROM modality WHERE is_primary_modality = 1 AND modality_type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If the converter maps the type to null, NULL is bound, and modality_type = NULL matches no
    // row, so the method returns null.
    final String _tmp = ModalityRoomConverters.modalityTypeToString(modalityType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // moveToFirst is false on an empty result, which produces the null return. Otherwise only
      // the first row is mapped and any further rows are ignored.
      if (_cursor.moveToFirst()) {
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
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
        // Here the all-NULL test is written as the positive case, with null as the first branch.
        // The outcome is the same as the negated form used in the list queries.
        if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfDestinationAddressName) && _cursor.isNull(_cursorIndexOfDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfDestinationAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          // Map destination address
          final Address _tmpLocationAddress;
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
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfDestinationAddressCountryCode);
            _tmpLocationAddress = new Address(_tmpAddressLines, _tmpCityTown, _tmpName, _tmpPostalCode, _tmpStateProvince, _tmpResidential, _tmpCountryCode);
          }
          // Map destination location
          final Location _tmpLocation;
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
          // Division number, store number and vanity name are read after the Address here, unlike
          // in the other methods. The constructor call below still places each one in its own
          // argument position.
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
          _tmpStoreDetails = new StoreDetails(_tmpLocationId_1, _tmpBanner, _tmpBrand, _tmpAddress, _tmpDivisionNumber, _tmpStoreNumber, _tmpVanityName, _tmpLocation_1, _tmpStoreType);
        }
        _result = new Modality(_tmpId, _tmpCreatedDate, _tmpModalityType, _tmpDestination, _tmpFallbackFulfillment, _tmpFallbackDestination, _tmpDistance, _tmpStoreDetails, _tmpIsPrimaryModality, _tmpIsActiveModality, _tmpIsTrustedSource, _tmpSource, _tmpIsCrossBanner);
      } else {
        _result = null;
      }
      // The caller receives either a fully built Modality or null. A row is never returned in
      // part.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row flagged primary, in whatever order SQLite yields, since there is no ORDER
   * BY. Nothing here limits the result to one row per type, so if several rows of one type are
   * flagged primary they all appear. An empty result gives an empty list.
   */
  @Override
  public List<Modality> getPrimaryModalityForAllTypes() {
    final String _sql = "SELECT * FROM modality WHERE is_primary_modality = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfDestinationAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_address_lines");
      final int _cursorIndexOfDestinationAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_city_town");
      final int _cursorIndexOfDestinationAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_name");
      final int _cursorIndexOfDestinationAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_postal_code");
      final int _cursorIndexOfDestinationAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_state_province");
      final int _cursorIndexOfDestinationAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_residential");
      final int _cursorIndexOfDestinationAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_address_country_Code");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      // Store column indices in this method end in LocationLat and LocationLng rather than Lat_1
      // and Lng_1, but they still refer to store_detail_location_lat and
      // store_detail_location_lng.
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      final int _cursorIndexOfAddressAddressLines = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfAddressCityTown = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfAddressPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfAddressStateProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfAddressResidential = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLocationLng = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // Rows are appended in cursor order, so the list order is whatever the unsorted query
      // returned.
      final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Modality _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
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
        // Example: a row written with a Destination holding only Location (5.0, 6.0) has NULL at
        // positions 12 to 19 but values in lat and lng. It comes back as a Destination with a null
        // id, a null Address and Location (5.0, 6.0).
        if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfDestinationAddressName) && _cursor.isNull(_cursorIndexOfDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfDestinationAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          if (! (_cursor.isNull(_cursorIndexOfDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfDestinationAddressName) && _cursor.isNull(_cursorIndexOfDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfDestinationAddressCountryCode))) {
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
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfDestinationAddressCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          }  else  {
            _tmpAddress = null;
          }
          final Location _tmpLocation;
          if (! (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _tmpLocation = new Location(_tmpLat,_tmpLng);
          }  else  {
            _tmpLocation = null;
          }
          _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
        }  else  {
          _tmpDestination = null;
        }
        final StoreDetails _tmpStoreDetail;
        // Example: a row whose only non-null store column is banner yields a StoreDetails with
        // that banner, null for the other six strings, a null Address and a null Location.
        if (! (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfLocationLat) && _cursor.isNull(_cursorIndexOfLocationLng))) {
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
          if (! (_cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode))) {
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
            _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          }  else  {
            _tmpAddress_1 = null;
          }
          final Location _tmpLocation_1;
          if (! (_cursor.isNull(_cursorIndexOfLocationLat) && _cursor.isNull(_cursorIndexOfLocationLng))) {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLocationLat);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLocationLng);
            _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
          }  else  {
            _tmpLocation_1 = null;
          }
          _tmpStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        }  else  {
          _tmpStoreDetail = null;
        }
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetail,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects the modality rows whose type is in the given list and maps each row into a
   * Modality, including its optional destination and store details.
   */
  @Override
  public List<Modality> getModalitiesByTypes(List<? extends ModalityType> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The IN list gets one placeholder per requested type. Example: two types give SELECT * FROM
    // modality WHERE modality_type IN (?,?) with an argument count of 2.
    _stringBuilder.append(" FROM modality WHERE modality_type IN (");
    final int _inputSize = types.size();
    // An empty list adds no placeholders. SQLite accepts an empty IN list and it matches no row,
    // so the method returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The leading 0 is the number of fixed arguments before the list. There are none, so the total
    // equals the list size.
    final int _argCount = 0 + _inputSize;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Types are bound from position 1 onward in the list's iteration order. A type that the
    // converter maps to null binds NULL, which no modality_type can equal. A repeated type only
    // repeats a placeholder and does not duplicate any row in the result.
    for (ModalityType _item : types) {
      final String _tmp = ModalityRoomConverters.modalityTypeToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      final int _cursorIndexOfAddressAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfAddressCityTown_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfAddressName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfAddressPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfAddressStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfAddressResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfAddressCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLat_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLng_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // The query has no ORDER BY, so rows are not sorted by distance as they are in
      // getAllModalities.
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
        // This is the positive all-NULL form again. The destination index names here start with
        // Address, not DestinationAddress, but they still point to the destination_address
        // columns.
        if (((_cursor.isNull(_cursorIndexOfLocationId)) && (_cursor.isNull(_cursorIndexOfAddressAddressLines)) && (_cursor.isNull(_cursorIndexOfAddressCityTown)) && (_cursor.isNull(_cursorIndexOfAddressName)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince)) && (_cursor.isNull(_cursorIndexOfAddressResidential)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode)) && (_cursor.isNull(_cursorIndexOfLat)) && (_cursor.isNull(_cursorIndexOfLng)))) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          if (((_cursor.isNull(_cursorIndexOfAddressAddressLines)) && (_cursor.isNull(_cursorIndexOfAddressCityTown)) && (_cursor.isNull(_cursorIndexOfAddressName)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince)) && (_cursor.isNull(_cursorIndexOfAddressResidential)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode)))) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAddressAddressLines);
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
        if (((_cursor.isNull(_cursorIndexOfLocationId_1)) && (_cursor.isNull(_cursorIndexOfBanner)) && (_cursor.isNull(_cursorIndexOfBrand)) && (_cursor.isNull(_cursorIndexOfDivisionNumber)) && (_cursor.isNull(_cursorIndexOfStoreNumber)) && (_cursor.isNull(_cursorIndexOfVanityName)) && (_cursor.isNull(_cursorIndexOfStoreType)) && (_cursor.isNull(_cursorIndexOfAddressAddressLines_1)) && (_cursor.isNull(_cursorIndexOfAddressCityTown_1)) && (_cursor.isNull(_cursorIndexOfAddressName_1)) && (_cursor.isNull(_cursorIndexOfAddressPostalCode_1)) && (_cursor.isNull(_cursorIndexOfAddressStateProvince_1)) && (_cursor.isNull(_cursorIndexOfAddressResidential_1)) && (_cursor.isNull(_cursorIndexOfAddressCountryCode_1)) && (_cursor.isNull(_cursorIndexOfLat_1)) && (_cursor.isNull(_cursorIndexOfLng_1)))) {
          _tmpStoreDetail = null;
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
          // The store Address indices carry the _1 suffix. Swapping them with the unsuffixed ones
          // would put destination address values into the store.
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
          if (((_cursor.isNull(_cursorIndexOfLat_1)) && (_cursor.isNull(_cursorIndexOfLng_1)))) {
            _tmpLocation_1 = null;
          } else {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
            _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
          }
          _tmpStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        }
        _item_1 = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetail,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        // Each matching row adds exactly one Modality, since there is no grouping or
        // deduplication.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Live query for the active modality row; maps its columns, including the embedded
  // destination and store details, into a Modality object.
  @Override
  public LiveData<Modality> getActiveModalityLiveData() {
    final String _sql = "SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1";
    // The pooled statement is acquired once and reused by every re-run of the callable below. It
    // is therefore released only when the callable is finalized, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the modality table. Each committed change to it re-runs call() and
    // publishes the new result. The false argument means the read is not wrapped in a transaction.
    // Observers receive null while no row is flagged active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"modality"}, false, new Callable<Modality>() {
      @Override
      public Modality call() throws Exception {
        // call() runs from the LiveData's background refresh, not on the thread that called
        // getActiveModalityLiveData, so this method does not check for a suspending transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
          final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
          final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
          final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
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
          // Only the first matching row is mapped. If several rows are flagged active, the query
          // does not fix which one observers see, and that can differ between refreshes.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreatedDate;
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
            if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              final Address _tmpAddress;
              if (! (_cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode))) {
                final List<String> _tmpAddressLines;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAddressAddressLines);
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
                if (_cursor.isNull(_cursorIndexOfAddressResidential)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfAddressResidential);
                }
                // This branch writes the three-state residential mapping as if and else rather
                // than a ternary. NULL still gives null, 0 gives false and any other value gives
                // true.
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
              _tmpStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
            } else {
              _tmpStoreDetail = null;
            }
            _result = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetail,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays acquired for later
          // refreshes.
          _cursor.close();
        }
      }

      // Releases the pooled statement once the callable is garbage-collected. Until then the
      // LiveData may re-run the query any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one row by id and returns it, or null when no row matches. A null id binds NULL, and
   * because id = NULL is never true in SQL, that case also returns null. If several rows share an
   * id, only the first one read is mapped.
   */
  @Override
  public Modality getModalityById(String id) {
    final String _sql = "SELECT * FROM modality WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfModalityType = CursorUtil.getColumnIndexOrThrow(_cursor, "modality_type");
      final int _cursorIndexOfFallbackFulfillment = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_fulfillment");
      final int _cursorIndexOfFallbackDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_destination");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      // The index names in this method (IsPrimary, IsActive, CrossBanner) are shorter than
      // elsewhere, but they refer to the same three flag columns.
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
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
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
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimary);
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
        // The extra parentheses around the first three checks do not change the result. && is
        // associative, so this is the same all-NULL destination test used in the other methods.
        if (((_cursor.isNull(_cursorIndexOfModalityDestinationLocationId) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressAddressLines)) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCityTown)) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressName) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCountryCode) && _cursor.isNull(_cursorIndexOfModalityDestinationLat) && _cursor.isNull(_cursorIndexOfModalityDestinationLng)) {
          _tmpModalityDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfModalityDestinationLocationId);
          final Address _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfModalityDestinationAddressAddressLines) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCityTown) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressName) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressPostalCode) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressStateProvince) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressResidential) && _cursor.isNull(_cursorIndexOfModalityDestinationAddressCountryCode)) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfModalityDestinationAddressAddressLines);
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
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfModalityDestinationAddressCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          }
          final Location _tmpLocation;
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
        // The deeply nested parentheses evaluate left to right to the same sixteen-column all-NULL
        // test. Removing them would not change which rows get a StoreDetails.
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
          _tmpModalityStoreDetail = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        }
        // The flags and source read earlier feed the same constructor positions as in the other
        // methods. Only the local names, such as _tmpCrossBanner, differ.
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

  /**
   * Blocking counterpart of getActiveModalityLiveData with the same SQL. It returns the first row
   * flagged active, or null. It returns null both when the table is empty and when no row has
   * is_active_modality = 1.
   */
  @Override
  public Modality getActiveModality() {
    final String _sql = "SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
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
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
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
        // Example: with lat 1.5 and lng NULL, the all-NULL test fails, so a Destination is built.
        // Its Location is constructed from getDouble on both columns, even though lng is NULL.
        if ( ! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          if ( ! (_cursor.isNull(_cursorIndexOfAddressAddressLines) && _cursor.isNull(_cursorIndexOfAddressCityTown) && _cursor.isNull(_cursorIndexOfAddressName) && _cursor.isNull(_cursorIndexOfAddressPostalCode) && _cursor.isNull(_cursorIndexOfAddressStateProvince) && _cursor.isNull(_cursorIndexOfAddressResidential) && _cursor.isNull(_cursorIndexOfAddressCountryCode))) {
            final List<String> _tmpAddressLines;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAddressAddressLines);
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
            if (_cursor.isNull(_cursorIndexOfAddressResidential)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAddressResidential);
            }
            _tmpResidential = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfAddressCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          } else {
            _tmpAddress = null;
          }
          final Location _tmpLocation;
          if ( ! (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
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
        final StoreDetails _tmpStoreDetails;
        // Store details are rebuilt on the same terms as in the other reads. A row written without
        // StoreDetails, where columns 22 to 37 are NULL, returns an active Modality with null
        // store details.
        if ( ! (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfStoreType) && _cursor.isNull(_cursorIndexOfAddressAddressLines_1) && _cursor.isNull(_cursorIndexOfAddressCityTown_1) && _cursor.isNull(_cursorIndexOfAddressName_1) && _cursor.isNull(_cursorIndexOfAddressPostalCode_1) && _cursor.isNull(_cursorIndexOfAddressStateProvince_1) && _cursor.isNull(_cursorIndexOfAddressResidential_1) && _cursor.isNull(_cursorIndexOfAddressCountryCode_1) && _cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1))) {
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
          if ( ! (_cursor.isNull(_cursorIndexOfAddressAddressLines_1) && _cursor.isNull(_cursorIndexOfAddressCityTown_1) && _cursor.isNull(_cursorIndexOfAddressName_1) && _cursor.isNull(_cursorIndexOfAddressPostalCode_1) && _cursor.isNull(_cursorIndexOfAddressStateProvince_1) && _cursor.isNull(_cursorIndexOfAddressResidential_1) && _cursor.isNull(_cursorIndexOfAddressCountryCode_1))) {
            final List<String> _tmpAddressLines_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAddressAddressLines_1);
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
            _tmpResidential_1 = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfAddressCountryCode_1);
            _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          } else {
            _tmpAddress_1 = null;
          }
          final Location _tmpLocation_1;
          if ( ! (_cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1))) {
            final double _tmpLat_1;
            _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
            final double _tmpLng_1;
            _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
            _tmpLocation_1 = new Location(_tmpLat_1,_tmpLng_1);
          } else {
            _tmpLocation_1 = null;
          }
          _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpLocation_1,_tmpStoreType);
        } else {
          _tmpStoreDetails = null;
        }
        _result = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
      } else {
        _result = null;
      }
      // The caller gets null or one Modality. Nothing here checks that the returned row's active
      // flag is still 1 once the cursor is closed.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rows on the destination address's postal code, not on the store address's
   * store_detail_addresspostal_code, and on the converted type string. The two arguments are bound
   * at positions 1 and 2. A null for either one binds NULL, which matches no row and yields an
   * empty list.
   */
  @Override
  public List<Modality> getModalityForZipCodeAndType(String zipcode, ModalityType type) {
    final String _sql = "SELECT * FROM modality WHERE destination_address_postal_code = ? AND modality_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (zipcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zipcode);
    }
    // _argIndex is set to 2 directly rather than incremented. Both placeholders are fixed, so
    // their positions never shift.
    _argIndex = 2;
    String _tmp = ModalityRoomConverters.modalityTypeToString(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfLocationId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfDivisionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "division_number");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "store_number");
      final int _cursorIndexOfVanityName = CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_name");
      final int _cursorIndexOfStoreType = CursorUtil.getColumnIndexOrThrow(_cursor, "store_type");
      final int _cursorIndexOfAddressLines_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressaddress_lines");
      final int _cursorIndexOfCity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscity_town");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressname");
      final int _cursorIndexOfPostalCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresspostal_code");
      final int _cursorIndexOfStateProvince_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressstate_province");
      final int _cursorIndexOfResidential_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addressresidential");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_addresscountry_Code");
      final int _cursorIndexOfLatitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLongitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
      // There is no ORDER BY, so rows sharing a postal code and type come back unsorted.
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
        // The destination rule is unchanged: when all ten columns are NULL the Destination is
        // null. The index names here use City, Latitude and Longitude, but they refer to
        // destination_address_city_town, lat and lng.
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
          if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCity)
              && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode)
              && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential)
              && _cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpDestinationAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfAddressLines);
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
            _tmpIsResidential = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _tmpDestinationAddress = new Address(_tmpAddressLines,_tmpCity,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpIsResidential,_tmpCountryCode);
          }
          final Location _tmpDestinationLocation;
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
        // Example: a row carrying only store_number and the two store coordinates yields a
        // StoreDetails with that number, a null Address and a Location built from the coordinates.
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
            _tmpIsResidential_1 = _tmp_9 == null ? null : _tmp_9 != 0;
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
            _tmpAddress = new Address(_tmpAddressLines_1,_tmpCity_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpIsResidential_1,_tmpCountryCode_1);
          }
          final Location _tmpLocation;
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
        // The postal code used to match the row also appears in the rebuilt Destination's Address,
        // because the same column is read back.
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending query for rows whose destination location_id equals the argument and whose type is
   * in the list. All arguments are bound before CoroutinesRoom.execute is called, so the callable
   * only reads. The Object return carries either the list or a suspension marker, as a Kotlin
   * suspend function does when called from Java.
   */
  @Override
  public Object getModalityByLocationIdAndType(String locationId,
      List<? extends ModalityType> modalityType, Continuation<? super List<Modality>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // location_id is the destination's id column, written at position 12, not the store's
    // locationId. Rows whose only id is on the store side are not matched.
    _stringBuilder.append(" FROM modality WHERE location_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND modality_type IN (");
    final int _inputSize = modalityType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One fixed argument for location_id plus one per type. Example: two types give location_id =
    // ? AND modality_type IN (?,?) and 3 arguments. locationId goes to position 1 and the types to
    // positions 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, locationId);
    }
    // Type binding starts at 2 because position 1 holds locationId. With an empty type list, only
    // position 1 is bound and the IN clause matches nothing.
    _argIndex = 2;
    for (ModalityType _item : modalityType) {
      final String _tmp = ModalityRoomConverters.modalityTypeToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // execute runs call() on Room's background executor and resumes the continuation with the
    // list. The false argument means no transaction is opened around the read.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Modality>>() {
      @Override
      public List<Modality> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // A query with no matches resumes the continuation with an empty list, not null.
          final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modality _item;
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
            if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
              _tmpDestination = null;
            } else {
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              final Address _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)) {
                _tmpAddress = null;
              } else {
                final List<String> _tmpAddressLines;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAddressLines);
                _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_4);
                final String _tmpCityTown;
                _tmpCityTown = _cursor.getString(_cursorIndexOfCityTown);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPostalCode;
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                final String _tmpStateProvince;
                _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
                final Boolean _tmpResidential;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfResidential)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfResidential);
                }
                _tmpResidential = _tmp_5 == null ? null : _tmp_5 != 0;
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
              }
              final Location _tmpLocation;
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
              final Address _tmpStoreAddress;
              if (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
                _tmpStoreAddress = null;
              } else {
                final List<String> _tmpAddressLines_1;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAddressLines_1);
                _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_6);
                final String _tmpCityTown_1;
                _tmpCityTown_1 = _cursor.getString(_cursorIndexOfCityTown_1);
                final String _tmpName_1;
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                final String _tmpPostalCode_1;
                _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
                final String _tmpStateProvince_1;
                _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfStateProvince_1);
                final Boolean _tmpResidential_1;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfResidential_1)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfResidential_1);
                }
                _tmpResidential_1 = _tmp_7 == null ? null : _tmp_7 != 0;
                final String _tmpCountryCode_1;
                _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
                _tmpStoreAddress = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
              }
              final Location _tmpStoreLocation;
              if (_cursor.isNull(_cursorIndexOfLat_1) && _cursor.isNull(_cursorIndexOfLng_1)) {
                _tmpStoreLocation = null;
              } else {
                final double _tmpLat_1;
                _tmpLat_1 = _cursor.getDouble(_cursorIndexOfLat_1);
                final double _tmpLng_1;
                _tmpLng_1 = _cursor.getDouble(_cursorIndexOfLng_1);
                _tmpStoreLocation = new Location(_tmpLat_1,_tmpLng_1);
              }
              _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpStoreAddress,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName,_tmpStoreLocation,_tmpStoreType);
            }
            _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside call(), after its single run, because each suspend
          // call acquires its own statement and runs it once.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending query for rows of the listed types that have both store coordinates, returned
   * nearest first to the given point. Rows missing either store coordinate are excluded by the
   * WHERE clause, so every returned Modality has store details with a non-null Location.
   */
  @Override
  public Object getModalityByLatLong(final double locationLat, final double locationLong,
      final List<? extends ModalityType> modalities, Continuation<? super List<Modality>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // The IS NOT NULL filters keep NULL out of the ORDER BY expression. Without them, such rows
    // would get a NULL score, which SQLite sorts before every number in ascending order.
    _stringBuilder.append(" FROM modality WHERE store_detail_location_lat IS NOT NULL AND store_detail_location_lng IS NOT NULL AND modality_type IN (");
    final int _inputSize = modalities.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Orders by squared distance between the store location and the given coordinates
    _stringBuilder.append(") ORDER BY ((store_detail_location_lat - ");
    // Each coordinate appears twice in the expression, once for each side of the square, so the
    // point's latitude fills two placeholders and its longitude two more.
    _stringBuilder.append("?");
    _stringBuilder.append(")*(store_detail_location_lat - ");
    _stringBuilder.append("?");
    _stringBuilder.append(")) + ((store_detail_location_lng - ");
    _stringBuilder.append("?");
    _stringBuilder.append(")*(store_detail_location_lng - ");
    _stringBuilder.append("?");
    // The score is squared distance in raw degrees, with no square root and no scaling of
    // longitude by latitude. Skipping the root leaves the order unchanged. Example: for point (10,
    // 20), store A at (11, 22) scores 1 + 4 = 5 and store B at (12, 20) scores 4 + 0 = 4, so B is
    // listed first.
    _stringBuilder.append(")) ASC");
    final String _sql = _stringBuilder.toString();
    // Four coordinate arguments plus one per type. Unlike the other list queries, the types come
    // first here. With two types, they take positions 1 and 2, latitude takes 3 and 4, and
    // longitude takes 5 and 6, for 6 in all.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ModalityType _item : modalities) {
      final String _tmp = ModalityRoomConverters.modalityTypeToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    // Coordinate positions are computed from the list size rather than from _argIndex. After the
    // loop, _argIndex already equals _inputSize + 1, so both give the same positions.
    _statement.bindDouble(_inputSize + 1, locationLat);
    _statement.bindDouble(_inputSize + 2, locationLat);
    _statement.bindDouble(_inputSize + 3, locationLong);
    _statement.bindDouble(_inputSize + 4, locationLong);
    // Runs on Room's executor and resumes the continuation with the sorted list. Rows with equal
    // scores come back in no order set by the query.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Modality>>() {
      @Override
      public List<Modality> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // The list keeps the cursor's nearest-first order, so index 0 is the closest store for
          // the given point.
          final List<Modality> _result = new ArrayList<Modality>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Modality _item;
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
            if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
              _tmpDestination = null;
            } else {
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              final Address _tmpAddress;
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
              // The WHERE clause ensures both store coordinates are non-null, so for rows from
              // this query the store Location is always built.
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
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every row whose is_trusted_source is 0, which covers rows written with isTrustedSource
   * false. Rows with any non-zero flag are left out. There is no ORDER BY, and an empty result
   * gives an empty list.
   */
  @Override
  public List<Modality> getDefaultModalities() {
    // The filter compares with 0 exactly, so a row whose flag column is NULL does not satisfy it
    // and is left out of the result.
    final String _sql = "SELECT * FROM modality WHERE is_trusted_source = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final int _cursorIndexOfLatitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lat");
      final int _cursorIndexOfLongitude_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "store_detail_location_lng");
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
        // Example: an untrusted row stored with a Destination that has only a location_id gives a
        // Destination with that id, a null Address and a null Location.
        if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpAddress = null;
          } else {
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
        // Store details are rebuilt on the same sixteen-column terms as in every other read. Only
        // the local name differs, as _tmpStore.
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
        // _tmpStore goes into the eighth constructor slot, the same place as _tmpStoreDetails in
        // the other methods.
        _item = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpFallbackDestination,_tmpDistance,_tmpStore,_tmpIsPrimaryModality,_tmpIsActiveModality,_tmpIsTrustedSource,_tmpSource,_tmpIsCrossBanner);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement goes back to its pool after the cursor is closed, on both success and
      // failure, and must not be used after this point.
      _statement.release();
    }
  }
}
