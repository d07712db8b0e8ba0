package com.taltelin.mobile.pharmacy.addprescription;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The search for a pickup pharmacy: the screen (View) and what it asks for (Presenter).
 */
public interface PickUpLocationSearchContract {

    interface View {
        void getStores(String searchLocation);

        /** Asks the pickup-store service for the pharmacies near the location. */
        void getStores(Location location);

        /** Offers the places that match the search, to search near the one picked. */
        void handleMultipleOptions(List<SimilarAddress> startAddresses);

        void updateStores(List<TaltelinStore> stores);

        void showStoresNotFoundView();

        void displayLocationNotFoundText();

        void getPromiseTime(TaltelinStore store);

        void setStoreDetails(TaltelinStore store);

        void setCurrentLocationText();

        void displayErrorToast(String errorMessage);

        void navigateToNextFragment(StorePromiseTime storePromiseTimes);

        void showProgress(int message);

        void hideProgress();
    }

    interface Presenter {
        void attachView(View view);

        void findStoresNearSearchQuery(String query);

        void findStoresNearCurrentLocation();

        /** The pharmacies the pickup-store service found; null when it found none. */
        void onStoresDataReceived(ArrayList<TaltelinStore> stores);

        void onStoreSelected(TaltelinStore store);
    }
}
