package com.taltelin.mobile.pharmacy.service.is;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.taltelin.mobile.pharmacy.service.PharmacyResultsIntentService;
import com.taltelin.mobile.pharmacy.service.ws.PickUpStoreWebServiceAdapter;
import com.taltelin.mobile.store.model.Location;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Looks store pharmacies up for the pickup screens and answers through the receiver. The
 * pharmacies near a location: RESULT_STORES (100) with them under PHARMACY_STORES, or
 * RESULT_STORES_FAILED (101). One pharmacy by facility id: RESULT_STORE_INFO (105) with it under
 * PHARMACY_STORE_INFO, or RESULT_STORE_INFO_FAILED (106). A failure carries the reason under ERROR.
 */
public class PickUpStoreIntentService extends PharmacyResultsIntentService {

    public static final int RESULT_STORES = 100;
    public static final int RESULT_STORES_FAILED = 101;
    public static final int RESULT_STORE_INFO = 105;
    public static final int RESULT_STORE_INFO_FAILED = 106;
    public static final String PHARMACY_STORES = "pharmacy_stores";
    public static final String PHARMACY_STORE_INFO = "pharmacyStoreInfo";

    private static final String EXTRA_FACILITY_ID = "facilityId";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_SEARCH_TEXT = "searchText";

    @Inject
    PickUpStoreWebServiceAdapter pickUpStoreWebServiceAdapter;

    public PickUpStoreIntentService() {
        super("PickUpStoreIntentService");
    }

    /** The pharmacy of the facility id. */
    public static Intent buildGetStoreInfoForPickUpIntent(Context context, ResultReceiver receiver,
                                                          String facilityId) {
        return buildIntent(context, PickUpStoreIntentService.class, receiver)
                .putExtra(EXTRA_FACILITY_ID, facilityId);
    }

    /** The pharmacies near the location; searchText is the place searched for, if any. */
    public static Intent buildGetStoresForPickUpIntent(Context context, Location location,
                                                       ResultReceiver receiver, String searchText) {
        return buildIntent(context, PickUpStoreIntentService.class, receiver)
                .putExtra(EXTRA_LATITUDE, location.getLatitude())
                .putExtra(EXTRA_LONGITUDE, location.getLongitude())
                .putExtra(EXTRA_SEARCH_TEXT, searchText);
    }

    @Override
    protected int answer(@NonNull Intent intent, @NonNull Bundle result) throws IOException {
        String facilityId = intent.getStringExtra(EXTRA_FACILITY_ID);
        if (facilityId != null) {
            result.putParcelable(PHARMACY_STORE_INFO, pickUpStoreWebServiceAdapter.getStoreInfo(facilityId));
            return RESULT_STORE_INFO;
        }
        Location location = new Location(intent.getDoubleExtra(EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        result.putParcelableArrayList(PHARMACY_STORES, pickUpStoreWebServiceAdapter.getStoresNear(location));
        return RESULT_STORES;
    }

    @Override
    protected int failureCode(@NonNull Intent intent) {
        return intent.getStringExtra(EXTRA_FACILITY_ID) != null ? RESULT_STORE_INFO_FAILED : RESULT_STORES_FAILED;
    }
}
