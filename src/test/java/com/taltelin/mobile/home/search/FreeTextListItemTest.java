package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The free-text list item (search/PredictiveTextItemsFilter): the search that the older single-list
 * screen's search bar opens offers the typed text itself as a list item above the matching products.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTextListItemTest extends SearchTestSupport {

    /** The first row of the search's predictive results, once it shows the typed text's item. */
    private static View freeTextRow(BaseSearchActivity search, String text) throws InterruptedException {
        type(search, text);
        settleUntil(search, () -> firstRowShows(search, text));
        return ((RecyclerView) search.findViewById(R.id.search_results_view)).getChildAt(0);
    }

    private static boolean firstRowShows(BaseSearchActivity search, String text) {
        RecyclerView results = search.findViewById(R.id.search_results_view);
        TextView title = results == null || results.getChildCount() == 0 ? null
                : results.getChildAt(0).findViewById(R.id.item_name);
        return title != null && text.contentEquals(title.getText());
    }

    /** The list screen, once it has synced the customer's list; its search bar opens the search. */
    private static BaseSearchActivity searchFromTheList() throws InterruptedException {
        ShoppingListActivity list = open(Robolectric.buildActivity(ShoppingListActivity.class));
        runQueuedWork();
        settleUntilShown(list, "Whole Milk");
        list.findViewById(R.id.search_container).performClick();
        return follow(list, BaseSearchActivity.class);
    }

    @Test
    public void theListsSearchOffersTheTypedTextAsAListItemThatKnowsItIsOnTheList() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // No product matches kombucha: the one row above "No matching products" is the typed text.
        View listIcon = freeTextRow(searchFromTheList(), "kombucha").findViewById(R.id.product_list_icon_view);
        assertFalse(listIcon.isSelected());
        listIcon.performClick();
        runQueuedWork();

        // The list has it now, and a new search finds it there: the typed text's row says so.
        assertTrue(freeTextRow(searchFromTheList(), "kombucha").findViewById(R.id.product_list_icon_view).isSelected());
    }
}
