/*
 * Submits a milk search, waits for the e-spot banner image among the results, taps it, and checks
 * that the opened e-spot screen shows its heading and the promoted eggs but not the searched milk.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An e-spot banner among the search results opens the products it promotes. */
@RunWith(RobolectricTestRunner.class)
public class EspotSearchActivityTest extends SearchTestSupport {

    @Test
    public void theBannerAmongTheResultsShowsItsProducts() throws InterruptedException {
        BaseSearchActivity search = openSearchFromHome();
        type(search, "milk");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The banner is waited on by view id, not text, because it is an image.
        settleUntil(search, () -> search.findViewById(R.id.espot_banner_image) != null);
        search.findViewById(R.id.espot_banner_image).performClick();
        EspotSearchActivity espot = follow(search, EspotSearchActivity.class);
        settleUntilShown(espot, "Large Brown Eggs");
        assertTrue(shows(espot, "Breakfast favorites"));
        assertFalse(shows(espot, "Whole Milk"));
    }
}
