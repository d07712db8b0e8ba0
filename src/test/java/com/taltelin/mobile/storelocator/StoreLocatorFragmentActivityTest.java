package com.taltelin.mobile.storelocator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Find a store: the store locator, opened as its deep link opens it, searching by ZIP code.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorFragmentActivityTest extends BackendTestSupport {

    @Before
    public void clearCache() {
        StoreLocatorCache.lastResults = null;
        StoreLocatorCache.fuelLocationsOnly = false;
        StoreLocatorCache.setDepartmentFilterCodes(null);
    }

    @Test
    public void aZipSearchListsTheStoresNearItNearestFirst() throws Exception {
        StoreLocatorFragmentActivity activity =
                Robolectric.buildActivity(StoreLocatorFragmentActivity.class).setup().get();

        activity.storeLocatorPresenter.findStoresNearSearchQuery("45211");

        RecyclerView list = activity.findViewById(R.id.store_locator_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Oak Hill Market", ((TextView) list.getChildAt(0)
                .findViewById(R.id.store_locator_item_name)).getText().toString());
    }
}
