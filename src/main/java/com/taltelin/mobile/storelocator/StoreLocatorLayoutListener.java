package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.store.model.TaltelinStore;

/**
 * Hears what a {@link StoreLocatorLayout} reports: the store the user picked from its results and
 * a search by current location that could not run.
 */
public interface StoreLocatorLayoutListener {

    /**
     * @param store the picked store
     * @param searchType how the results were found
     * @param position the store's place in the results, from 0
     */
    void storeSelected(TaltelinStore store, AnalyticsObject.SearchTerm searchType, int position);

    /**
     * The current location could not be had (no permission or no fix).
     */
    void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout);
}
