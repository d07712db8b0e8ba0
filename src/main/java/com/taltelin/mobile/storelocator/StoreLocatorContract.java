/*
 * Defines the two sides of the store locator screen. The View shows progress, toasts, errors, a
 * choice among matching places, and the map and list, which it draws from
 * StoreLocatorCacheResults. The Presenter receives its View through attachView and runs searches
 * by text, by current location or around a given position with filters.
 */
package com.taltelin.mobile.storelocator;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The store locator screen and the presenter that runs its searches.
 */
public interface StoreLocatorContract {

    interface View {
        Activity getActivity();

        void showProgress(@StringRes int stringId);

        void hideProgress();

        void makeToast(@StringRes int message);

        void showErrorMessage();

        void nearLocationError();

        void displayLocationNotFoundAlert();

        void handleMultipleOptions(List<SimilarAddress> addresses);

        void updateMap(Boolean resetZoom, Boolean animate);

        void updateList();

        void updateMapDisplay(boolean autoZoom, StoreLocatorCacheResults results,
                              boolean resetMapZoom);

        void updateListDisplay(boolean autoZoom, StoreLocatorCacheResults results,
                               boolean resetMapZoom);
    }

    interface Presenter {
        void attachView(View view);

        void hideProgress();

        void setLocatorAdapterLastDisplayDate(Date date);

        void updateDisplayWithCachedValues();

        void findStoresNearSearchQuery(String query);

        void findStoresNearCurrentLocation();

        void updateLastRequestWithNewFilters();

        /**
         * Searches around location: allServices holds the service filters, and cstores and fuel
         * are the convenience-store and fuel-only switches. maxResults and radius are passed as
         * text.
         */
        void findStoresNearEndpoint(Location location, Set<String> allServices, boolean cstores,
                                    boolean fuel, String maxResults, String radius);

        Set<String> getFilteredServices();
    }
}
