/*
 * Drives the older sort and filter screen from a real results page. Each test searches from the
 * home screen's search bar, opens the screen through the results' Filter button, changes the sort
 * or a brand, and then passes the finished screen's result back to the search screen by hand. The
 * test then reads the search screen's header, products and their order from its visible texts. The
 * shared support class chooses the store before each test and forgets it afterwards.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.SortAndFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Sort and filter from the search results' Filter button. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterTest extends SearchTestSupport {

    /**
     * The keyboard's search action submits the term, and the "Results by Relevance" header shows
     * that the first page of results has arrived before the caller goes on.
     */
    private static BaseSearchActivity searchFor(String term) throws InterruptedException {
        BaseSearchActivity search = openSearchFromHome();
        type(search, term);
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Results by Relevance");
        return search;
    }

    @Test
    public void theFilterButtonOpensSortAndFilterForTheResults() throws InterruptedException {
        BaseSearchActivity search = searchFor("milk");
        settleUntilShown(search, "Whole Milk");
        // The click only records the intent it starts; follow checks that intent names the
        // expected class and builds the activity from it.
        search.findViewById(R.id.filterItems).performClick();
        SortAndFilterActivity filter = follow(search, SortAndFilterActivity.class);
        settleUntilShown(filter, "Relevance");
        // Each row's name doubles as the assertion message, so a failure names the row that is
        // missing.
        for (String row : new String[] {"Sort by", "Departments", "Brands", "Nutrition", "Apply"}) {
            assertTrue(row, shows(filter, row));
        }
    }

    /** Opens sort and filter from the results of the term. */
    private static SortAndFilterActivity filterFor(BaseSearchActivity search) throws InterruptedException {
        settleUntilShown(search, "Whole Milk");
        search.findViewById(R.id.filterItems).performClick();
        SortAndFilterActivity filter = follow(search, SortAndFilterActivity.class);
        // The test waits for "Loading filters" to go as well as for "Relevance" to show, so the
        // taps that follow land on a page whose facets have arrived.
        settleUntil(filter, () -> shows(filter, "Relevance") && !shows(filter, "Loading filters"));
        return filter;
    }

    /** Taps Apply on the list page, and hands the screen's result back to the search screen as the system would. */
    private static void applyTo(BaseSearchActivity search, SortAndFilterActivity filter) {
        tap(filter, "Apply");
        // Tapping Apply finishes the screen, and the screen's result code and intent are read from
        // its shadow afterwards.
        assertTrue(filter.isFinishing());
        ShadowActivity finished = shadowOf(filter);
        // The filter's own intent is given as the request that started it. The search screen's
        // result handling then runs with the code and data the filter set, as if the system had
        // returned them.
        shadowOf(search).receiveResult(filter.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    private static int indexOf(Activity activity, String text) {
        List<String> shown = screen(activity);
        // Returns the position of the first visible text that contains the given text, scanning
        // top to bottom as screen lists them, or -1 if none does. The tests wait for the products
        // to show before they compare two positions.
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).contains(text)) return i;
        return -1;
    }

    @Test
    public void sortingAToZOrdersTheResultsByName() throws InterruptedException {
        BaseSearchActivity search = searchFor("milk");
        SortAndFilterActivity filter = filterFor(search);
        tap(filter, "Sort by");
        settleUntilShown(filter, "A to Z");
        tap(filter, "A to Z");
        // Going back from the sort page returns to the list page, which then names the chosen sort
        // "Alphabetical".
        filter.onBackPressed();
        settleUntilShown(filter, "Alphabetical");
        applyTo(search, filter);
        settleUntilShown(search, "Results by Alphabetical");
        settleUntilShown(search, "Whole Milk");
        // With A to Z, "2% Reduced Fat Milk" comes before "Almond Milk Unsweetened" because a
        // digit sorts before a letter, and "Almond" comes before "Whole".
        assertTrue(indexOf(search, "2% Reduced Fat Milk") < indexOf(search, "Almond Milk Unsweetened"));
        assertTrue(indexOf(search, "Almond Milk Unsweetened") < indexOf(search, "Whole Milk"));
    }

    @Test
    public void theDepartmentsPageListsTheResultsDepartments() throws InterruptedException {
        SortAndFilterActivity filter = filterFor(searchFor("milk"));
        // Department names do not appear on the list page itself, only once the Departments page
        // is open.
        assertFalse(shows(filter, "Dairy"));
        tap(filter, "Departments");
        settleUntilShown(filter, "Dairy");
    }

    @Test
    public void choosingABrandKeepsOnlyItsProducts() throws InterruptedException {
        BaseSearchActivity search = searchFor("milk");
        SortAndFilterActivity filter = filterFor(search);
        tap(filter, "Brands");
        settleUntilShown(filter, "Green Roots");
        assertTrue(shows(filter, "Meadow Valley"));
        // tap matches the row's whole text, so the brand's result count in parentheses has to be
        // included.
        tap(filter, "Green Roots (1)");
        tap(filter, "Apply");
        // After the brand page's Apply, the list page comes back; waiting for "Updating filters"
        // to go keeps the final Apply off a page that is still refreshing.
        settleUntil(filter, () -> shows(filter, "Nutrition") && !shows(filter, "Updating filters"));
        assertTrue(shows(filter, "Green Roots"));
        applyTo(search, filter);
        // Once the brand filter is applied, only that brand's product stays among the results.
        settleUntil(search, () -> shows(search, "Almond Milk Unsweetened") && !shows(search, "Whole Milk"));
        assertFalse(shows(search, "2% Reduced Fat Milk"));
    }
}
