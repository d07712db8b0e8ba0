/*
 * Exercises the home search screen in three flows. The first checks suggestions while typing, the
 * second a submitted search whose first row's stepper adds to the server cart and whose row opens
 * the product page, and the third a search with no results that links to favorites. Each flow
 * opens the screen from home and types a term, and the last two submit it with the IME search
 * action before waiting on visible text.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Product search from the home screen's search bar, against the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class BaseSearchActivityTest extends SearchTestSupport {

    @Test
    public void typingInTheSearchBarSuggestsMatchingProducts() throws InterruptedException {
        BaseSearchActivity search = openSearchFromHome();
        type(search, "milk");
        settleUntilShown(search, "Whole Milk");
        // The screen dump is the failure message, so a failure shows what was listed instead.
        assertTrue(screen(search).toString(), shows(search, "Almond Milk Unsweetened"));
        // Bananas does not match milk, so its absence shows the suggestions are filtered by the
        // term.
        assertFalse(shows(search, "Bananas"));
    }

    @Test
    public void searchResultsAddToCartAndOpenTheProductPage() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        BaseSearchActivity search = openSearchFromHome();
        type(search, "milk");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Almond Milk Unsweetened");
        assertTrue(shows(search, "Results by Relevance"));

        // The first row's stepper: its "+" adds one Whole Milk to the pickup basket on the server.
        ViewGroup stepper = search.findViewById(R.id.product_view).findViewById(R.id.cart_stepper_view);
        // Child 2 of the first row's stepper is the control clicked; reordering the stepper's
        // children would change which control this hits.
        stepper.getChildAt(2).performClick();
        CartHelper server = new CartHelper(appRetrofit());
        // A fresh CartHelper runs startSync on each check, so the condition reads the server
        // basket rather than the screen.
        settleUntil(search, () -> {
            server.startSync();
            return !server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).isEmpty();
        });
        CartItem added = server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).get(0);
        // One tap must yield a quantity of exactly one.
        assertEquals(1, added.getCartQuantity());

        // Clicking the first row itself, not its stepper, opens that product's page.
        search.findViewById(R.id.product_view).performClick();
        ProductDetailFragmentActivity details = follow(search, ProductDetailFragmentActivity.class);
        settleUntilShown(details, "Whole Milk");
        assertTrue(shows(details, "UPC 0001111041700"));
    }

    @Test
    public void aSearchWithNoResultsLinksToTheCustomersFavorites() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        BaseSearchActivity search = openSearchFromHome();
        type(search, "kale");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "No results for \"kale\"");
        assertTrue(shows(search, "Sale items"));
        tap(search, "Favorites");
        FavoritesActivity favorites = follow(search, FavoritesActivity.class);
        assertTrue(shows(favorites, "Whole Milk"));
        assertTrue(shows(favorites, "Large Brown Eggs"));
    }
}
