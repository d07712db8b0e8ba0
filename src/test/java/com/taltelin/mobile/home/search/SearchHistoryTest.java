package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search screen's previous searches, as the home screen's search bar opens it: a search made is
 * kept, shown the next time the screen opens, newest first, and a tap on one searches it again.
 * Where the store's features turn the suggestions on, the screen opens on the landing page: trending
 * searches, then suggestions for what is typed, and the previous searches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest extends SearchTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @Test
    public void aSearchMadeIsShownNextTimeAndSearchesAgainWhenTapped() throws InterruptedException {
        BaseSearchActivity first = openSearchFromHome();
        // No search yet: the list's header stays hidden.
        assertFalse(screen(first).toString(), shows(first, "Previous searches"));
        search(first, "milk");
        search(first, "  almond ");
        first.finish();

        BaseSearchActivity next = openSearchFromHome();
        settleUntilShown(next, "Previous searches");
        // Newest first, kept as typed less the spaces around it.
        int almond = screen(next).indexOf("almond");
        int milk = screen(next).indexOf("milk");
        assertTrue(screen(next).toString(), almond >= 0 && milk > almond);

        tap(next, "milk");
        settleUntilShown(next, "Whole Milk");
        assertEquals("milk", ((EditText) next.findViewById(R.id.search_src_text)).getText().toString());
        assertTrue(shows(next, "Results by Relevance"));
    }

    @Test
    public void withSuggestionsOnTheLandingShowsTrendingThenSuggestionsAndKeepsTheChosenOne() throws Exception {
        // Willow Creek Foods' features turn the suggestions (empathy predictive search) on: the
        // customer shops there (the features are those of the store shopped at).
        ShoppingListTestSupport.pickUpNear(taltelinContext, "80401");
        BaseSearchActivity first = openSearchFromHome();
        // Nothing typed: what is trending.
        settleUntil(first, () -> shows(first, "Trending") && shows(first, "bananas"));
        type(first, "quinoa");
        settleUntilShown(first, "No suggestions for \"quinoa\"");
        type(first, "almond");
        settleUntil(first, () -> shows(first, "Suggestions") && !shows(first, "bananas"));
        tap(first, "almond milk unsweetened");
        settleUntilShown(first, "Almond Milk Unsweetened");
        assertEquals("almond milk unsweetened", ((EditText) first.findViewById(R.id.search_src_text)).getText().toString());
        assertFalse(shows(first, "Whole Milk"));
        first.finish();

        BaseSearchActivity next = openSearchFromHome();
        settleUntil(next, () -> shows(next, "Previous searches") && shows(next, "almond milk unsweetened"));
    }

    private static void search(BaseSearchActivity search, String term) throws InterruptedException {
        type(search, term);
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Results by Relevance");
    }
}
