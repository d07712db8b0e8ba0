/*
 * Checks the newer sort and filter screen from end to end. The customer picks up near a zip whose
 * store turns this screen on, then searches for milk. On that one screen the test chooses A to Z
 * and a brand before tapping Apply. The result is handed back to the search screen by hand, and
 * the test then checks the header, which products remain and their order.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.search.filter.SortAndFilterV2Activity;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The newer sort and filter screen, which the results' Filter button opens where the store's features turn it on (Lakeside Market). */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterV2Test extends SearchTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @After
    public void forgetTheFeatures() {
        // Features are cached per context and would outlast the test, so clearing them keeps this
        // store's features out of the next test.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    private static int indexOf(BaseSearchActivity search, String text) {
        List<String> shown = screen(search);
        // Gives the position of the first visible text containing the given text, top to bottom,
        // or -1 when none does.
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).contains(text)) return i;
        return -1;
    }

    @Test
    public void aBrandAndAToZNarrowAndOrderTheResults() throws Exception {
        // The features are those of the store the customer shops at.
        ShoppingListTestSupport.pickUpNear(taltelinContext, "45040");
        BaseSearchActivity search = openSearchFromHome();
        type(search, "milk");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Whole Milk");
        search.findViewById(R.id.filterItems).performClick();
        SortAndFilterV2Activity filter = follow(search, SortAndFilterV2Activity.class);
        // the store's filters have come (their "Loading filters" shows in a dialog, not on the screen)
        settleUntil(filter, () -> shows(filter, "A to Z") && shows(filter, "Brands"));
        // Sort and brands sit on one page here, so A to Z is chosen without leaving it, and Brands
        // then opens the brand list.
        tap(filter, "A to Z");
        tap(filter, "Brands");
        // The "(2)" is that brand's count among the milk results; tap needs the row's whole text.
        settleUntilShown(filter, "Meadow Valley (2)");
        tap(filter, "Meadow Valley (2)");
        tap(filter, "Apply");
        assertTrue(filter.isFinishing());
        ShadowActivity finished = shadowOf(filter);
        // The filter's intent is handed back as the request, together with the code and data the
        // screen set, because the test runner does not deliver activity results itself.
        shadowOf(search).receiveResult(filter.getIntent(), finished.getResultCode(), finished.getResultIntent());
        // The test waits both for the chosen brand's product to show and for the other brand's
        // product to go, so the comparison below reads the filtered, re-sorted list.
        settleUntil(search, () -> shows(search, "Results by Alphabetical") && shows(search, "Whole Milk")
                && !shows(search, "Almond Milk Unsweetened"));
        // Under A to Z, the digit-led "2% Reduced Fat Milk" is listed above "Whole Milk".
        assertTrue(indexOf(search, "2% Reduced Fat Milk") < indexOf(search, "Whole Milk"));
        assertFalse(shows(search, "Green Roots"));
    }
}
