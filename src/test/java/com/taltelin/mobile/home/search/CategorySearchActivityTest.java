/*
 * Checks the search screen's category strip. Tapping Produce opens a category search limited to
 * produce. Scrolling the strip to its end reveals View all, which opens the full category list,
 * where Deli leads to its own products. Each step waits for text before tapping because the strip
 * and lists fill asynchronously.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.search.category.ui.CategoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Category search from the search screen's category strip, for the store chosen before. */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchActivityTest extends SearchTestSupport {

    @Test
    public void aCategoryOfTheStripShowsItsProducts() throws InterruptedException {
        BaseSearchActivity search = openSearchFromHome();
        settleUntilShown(search, "Produce");
        tap(search, "Produce");
        CategorySearchActivity category = follow(search, CategorySearchActivity.class);
        settleUntilShown(category, "Gala Apples");
        assertTrue(shows(category, "Bananas"));
        // Whole Milk is outside Produce, so its absence shows the results are limited to the
        // category.
        assertFalse(shows(category, "Whole Milk"));
    }

    @Test
    public void viewAllListsEveryCategory() throws InterruptedException {
        BaseSearchActivity search = openSearchFromHome();
        settleUntilShown(search, "Frozen");
        // The strip scrolls sideways to its last entry.
        RecyclerView strip = search.findViewById(R.id.categoryList);
        // Item count minus one is the last position; waiting on Frozen first ensures the adapter
        // is filled, so the index is not -1.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        settleUntilShown(search, "View all");
        tap(search, "View all");
        CategoryListActivity all = follow(search, CategoryListActivity.class);
        settleUntilShown(all, "Deli");
        tap(all, "Deli");
        CategorySearchActivity category = follow(all, CategorySearchActivity.class);
        settleUntilShown(category, "Chicken Salad");
        assertFalse(shows(category, "Bananas"));
    }
}
