/*
 * Picks a store for in-store shopping, opens the in-store home and switches it to search. It then
 * submits a query through the keyboard's search action and checks the header, the first product
 * and that product's aisle.
 */
package com.taltelin.mobile.instore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.instore.v3.ui.InStoreHomeV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-store home: searching the store's products shows them with their aisle.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreHomeV3ActivityTest extends InStoreTestSupport {

    @Test
    public void searchingShowsTheStoresProductsWithTheirAisle() throws Exception {
        shopInStoreNear("45211");
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked straight away.
        Activity activity = Robolectric.buildActivity(InStoreHomeV3Activity.class).setup().get();
        activity.findViewById(R.id.shop_by_search).performClick();
        EditText query = activity.findViewById(R.id.search_src_text);
        query.setText("milk");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView list = activity.findViewById(R.id.search_list_rv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("milk", ((TextView) activity.findViewById(R.id.search_list_query_header)).getText().toString());
        // A RecyclerView creates its row views only on layout. Measuring with zero specs and
        // laying it out in a 1000 by 2000 box makes getChildAt(0) return the first row rather than
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Whole Milk 1 gal",
                ((TextView) list.getChildAt(0).findViewById(R.id.search_item_description)).getText().toString());
        // Milk's aisle at Oak Hill Market.
        assertEquals("Aisle 9", ((TextView) list.getChildAt(0).findViewById(R.id.search_item_location)).getText().toString());
    }
}
