package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.home.search.filter.SortAndFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sort and filter from the search results' Filter button. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterTest extends SearchTestSupport {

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
        search.findViewById(R.id.filterItems).performClick();
        SortAndFilterActivity filter = follow(search, SortAndFilterActivity.class);
        settleUntilShown(filter, "Relevance");
        for (String row : new String[] {"Sort by", "Departments", "Brands", "Nutrition", "Apply"}) {
            assertTrue(row, shows(filter, row));
        }
    }
}
