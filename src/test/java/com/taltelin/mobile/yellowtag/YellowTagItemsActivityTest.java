/*
 * Robolectric tests of the Yellow Tag items screen, run against the backend support the class
 * extends. One test saves a preferred store before opening the screen, waits for the list to fill,
 * lays the list out and checks the item count and the first row's title and price line. The other
 * opens the screen with no store saved and expects the message asking for one.
 */
package com.taltelin.mobile.yellowtag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Yellow Tag items, started with the plain intent the home quick navigation, the
 * search empty state and the yellow-tag deep link use.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowTagItemsActivityTest extends BackendTestSupport {

    private static Activity open() {
        return Robolectric.buildActivity(YellowTagItemsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YellowTagItemsActivity.class)).setup().get();
    }

    @Test
    public void showsTheStoresMarkedDownProductsWithBothPrices() throws Exception {
        // Saved before open(), so the screen finds a store when it starts.
        // withoutAStoreItAsksForOne opens the screen with nothing saved.
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        Activity activity = open();
        RecyclerView items = activity.findViewById(R.id.yellow_tag_items);
        // Items arrive asynchronously. waitUntil polls until the adapter holds at least one item;
        // checking at once would count zero.
        waitUntil(() -> items.getAdapter().getItemCount() > 0);
        // Without a measure and a layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);

        // Of the catalogue only the milk and the almond milk have an in-store price below the regular one.
        assertEquals(2, items.getAdapter().getItemCount());
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Whole Milk 1 gal", ((TextView) first.findViewById(R.id.yellow_tag_item_title)).getText().toString());
        // The in-store price comes first, then the regular price after "was": 2.99 and 3.49 give
        // "$2.99 Yellow Tag · was $3.49".
        assertEquals("$2.99 Yellow Tag · was $3.49",
                ((TextView) first.findViewById(R.id.yellow_tag_item_price)).getText().toString());
    }

    @Test
    public void withoutAStoreItAsksForOne() {
        Activity activity = open();
        TextView message = activity.findViewById(R.id.yellow_tag_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.yellow_tag_items_no_store), message.getText().toString());
    }
}
