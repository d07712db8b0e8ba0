/*
 * Drives the store locator screen under Robolectric. Each test builds the activity and calls its
 * presenter with a query, then waits for the outcome to show up in the list, in the static
 * StoreLocatorCache, or in an alert dialog. StoreLocatorCache is static and outlives each
 * activity, so clearCache resets it before every test. The expected names and counts are the ones
 * the test backend returns for each query.
 */
package com.taltelin.mobile.storelocator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Find a store: the store locator, opened as its deep link opens it, searching by ZIP code.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorFragmentActivityTest extends BackendTestSupport {

    @Before
    public void clearCache() {
        // These cache fields are static, so a result or filter left by one test would otherwise
        // reach the next. Clearing lastResults to null is also what the country-only test relies
        // on when it asserts null.
        StoreLocatorCache.lastResults = null;
        StoreLocatorCache.fuelLocationsOnly = false;
        StoreLocatorCache.setDepartmentFilterCodes(null);
    }

    @Test
    public void aZipSearchListsTheStoresNearItNearestFirst() throws Exception {
        StoreLocatorFragmentActivity activity =
                Robolectric.buildActivity(StoreLocatorFragmentActivity.class).setup().get();

        // The search goes straight through the presenter instead of typing into the search view.
        activity.storeLocatorPresenter.findStoresNearSearchQuery("45211");

        RecyclerView list = activity.findViewById(R.id.store_locator_list);
        // The adapter can exist before results arrive, so the wait needs both a non-null adapter
        // and at least one item.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates child views only when it is laid out. Measuring it and laying it
        // out in a 1000 by 2000 box binds the first rows, and without this getChildAt(0) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 0 is the first row, which the test name says is the nearest store.
        assertEquals("Oak Hill Market", ((TextView) list.getChildAt(0)
                .findViewById(R.id.store_locator_item_name)).getText().toString());
    }

    @Test
    public void theFuelTabListsOnlyFuelCenters() throws Exception {
        StoreLocatorFragmentActivity activity = open();
        activity.storeLocatorPresenter.findStoresNearSearchQuery("45211");
        RecyclerView list = activity.findViewById(R.id.store_locator_list);
        // The test waits for both unfiltered results before switching tabs. That way the later
        // count of 1 comes from the fuel filter and not from a partial load.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab index 1 is the fuel tab. Selecting it narrows the two results to the single fuel
        // center and changes the heading.
        tabs.getTabAt(1).select();

        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Maple Street Market", StoreLocatorCache.lastResults.stores.get(0).getVanityName());
        assertEquals("Fuel centers near you", ((TextView) activity
                .findViewById(R.id.store_locator_list_heading)).getText().toString());
    }

    @Test
    public void withNoStoreWithin20MilesTheSearchIsRepeatedWithin90() throws Exception {
        StoreLocatorFragmentActivity activity = open();
        // This query finds nothing within 20 miles, so a non-empty result shows the wider 90-mile
        // search ran.
        activity.storeLocatorPresenter.findStoresNearSearchQuery("Millbrook");

        waitUntil(() -> StoreLocatorCache.lastResults != null
                && !StoreLocatorCache.lastResults.stores.isEmpty());
        assertEquals("Lakeside Market", StoreLocatorCache.lastResults.stores.get(0).getVanityName());
    }

    @Test
    public void aSearchMatchingOnlyTheWholeCountryFindsNoLocation() throws Exception {
        StoreLocatorFragmentActivity activity = open();
        activity.storeLocatorPresenter.findStoresNearSearchQuery("United States");

        // A query that resolves only to the whole country gives no location. The screen shows an
        // alert and caches no results, so lastResults stays null from clearCache.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location not found", shadowOf(alert).getTitle().toString());
        assertEquals(null, StoreLocatorCache.lastResults);
    }

    private StoreLocatorFragmentActivity open() {
        return Robolectric.buildActivity(StoreLocatorFragmentActivity.class).setup().get();
    }
}
