/*
 * Opens the older search screen by intent once the active store's categories are cached. The tests
 * cover its predictive options, category strip, View all path, recreation and favorites.
 * openSearch waits on the category cache for the active modality's store before starting the
 * activity. openViewAll scrolls the strip to its last entry and follows the tap into the
 * all-categories screen. Cart checks read the server basket through a CartHelper that syncs on
 * each wait, and intent checks read the next started activity from Robolectric shadows.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.scan.SplitWindowCaptureActivity;
import com.taltelin.mobile.search.category.ui.CategoriesActivity;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment;
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The older search screen (opened by intent: nothing in the app starts it) for the store chosen
 * before: its predictive options (scan, favorites, previous searches, the category strip), the
 * strip's categories and View all (the old all-categories screen), whose categories open the
 * screen again on their products, which add to the cart and open the product page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchComponentActivityTest extends SearchTestSupport {

    /**
     * The Robolectric application serves for intents, permission grants and the cast to the
     * context provider.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theOptionsOfferScanThePreviousSearchesAndTheCategoriesAndAPreviousSearchSearchesAgain()
            throws InterruptedException {
        // The history is seeded before the screen opens, so the options list can show almond as a
        // previous search.
        new ProductSearchHistoryRepository(((TaltelinContextProvider) app).getTaltelinContext()
                .getPreferencesManager()).addPreviousSearch("almond");
        SearchComponentActivity search = openSearch();
        settleUntilShown(search, "Dairy");
        assertTrue(shows(search, "Scan a barcode"));
        assertTrue(shows(search, "almond"));
        // No favorites are cached on the device.
        assertFalse(shows(search, "Favorites"));

        // Tapping a previous search runs it: the options go away and only matching products
        // remain, so Whole Milk is absent.
        tap(search, "almond");
        settleUntilShown(search, "Almond Milk Unsweetened");
        assertFalse(shows(search, "Scan a barcode"));
        assertFalse(shows(search, "Whole Milk"));
    }

    @Test
    public void hiddenOptionsDoNotReportThePreviousSearchesVisible() throws InterruptedException {
        SearchComponentActivity search = openSearch();
        settleUntilShown(search, "Scan a barcode");
        // The options fragment is looked up by its tag, after waiting until its scan option shows.
        PredictiveTextOptionsFragment options = (PredictiveTextOptionsFragment) search.getSupportFragmentManager()
                .findFragmentByTag(PredictiveTextOptionsFragment.PREDICTIVE_TEXT_OPTIONS_FRAGMENT);
        assertTrue(options.isPreviousSearchVisible());
        // commitNow applies the hide synchronously, so the next assertion sees the hidden state.
        search.getSupportFragmentManager().beginTransaction().hide(options).commitNow();
        assertFalse(options.isPreviousSearchVisible());
    }

    @Test
    public void scanOpensTheScannerOnceTheCameraIsAllowed() throws InterruptedException {
        SearchComponentActivity search = openSearch();
        settleUntilShown(search, "Scan a barcode");
        tap(search, "Scan a barcode");
        // Not allowed yet: the camera is asked for first.
        assertFalse(SplitWindowCaptureActivity.class.getName().equals(
                String.valueOf(shadowOf(search).getNextStartedActivity().getComponent())));

        // The permission is granted on the application's shadow, after which the same tap starts
        // the scanner activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(search, "Scan a barcode");
        assertEquals(SplitWindowCaptureActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInCustomersUsualsAreOfferedAsFavorites() throws InterruptedException {
        signInAs("jane.doe@example.com", "Password1!");
        SearchComponentActivity search = openSearch();
        // Favorites appears only for a signed-in customer, unlike the first test where it is
        // absent.
        settleUntilShown(search, "Favorites");
        tap(search, "Favorites");
        FavoritesActivity favorites = follow(search, FavoritesActivity.class);
        assertTrue(shows(favorites, "Whole Milk"));
        assertTrue(shows(favorites, "Large Brown Eggs"));
        assertFalse(shows(favorites, "Bananas"));
    }

    @Test
    public void theFavoritesAreTheUsualsOfTheCustomerSignedIn() throws InterruptedException {
        // A second account is signed in between the two screens, checking that favorites follow
        // whichever account is signed in.
        signInAs("jane.doe@example.com", "Password1!");
        FavoritesActivity jane = open(Robolectric.buildActivity(FavoritesActivity.class,
                FavoritesActivity.buildIntentWithBackNavigation(app, true)));
        assertTrue(shows(jane, "Whole Milk"));
        assertFalse(shows(jane, "You have no favorites yet."));
        // Sam has no usuals.
        signInAs("sam.rivera@example.com", "Secret123");
        FavoritesActivity sam = open(Robolectric.buildActivity(FavoritesActivity.class,
                FavoritesActivity.buildIntentWithBackNavigation(app, true)));
        assertTrue(shows(sam, "You have no favorites yet."));
        assertFalse(shows(sam, "Whole Milk"));
    }

    @Test
    public void aCategoryOfTheStripShowsItsProducts() throws InterruptedException {
        SearchComponentActivity search = openSearch();
        settleUntilShown(search, "Produce");
        tap(search, "Produce");
        settleUntilShown(search, "Gala Apples");
        assertTrue(shows(search, "Bananas"));
        assertFalse(shows(search, "Whole Milk"));
    }

    @Test
    public void aCategorysProductsAreShownAgainAfterARecreate() throws InterruptedException {
        // The cache is awaited here directly because this test keeps its own controller to call
        // recreate on, rather than going through openSearch.
        categoriesCachedForTheStore();
        ActivityController<SearchComponentActivity> screen = Robolectric.buildActivity(
                SearchComponentActivity.class, SearchComponentActivity.buildIntent(app));
        SearchComponentActivity search = open(screen);
        settleUntilShown(search, "Produce");
        tap(search, "Produce");
        settleUntilShown(search, "Gala Apples");

        // recreate destroys and rebuilds the activity; the chosen category's products must return
        // on the new instance without another tap.
        SearchComponentActivity rotated = screen.recreate().get();
        settleUntilShown(rotated, "Gala Apples");
        assertFalse(shows(rotated, "Whole Milk"));
    }

    @Test
    public void viewAllListsEveryCategoryAndOneOpensTheSearchOnItsProductsWhichAddToTheCart()
            throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        SearchComponentActivity search = openSearch();
        CategoriesActivity all = openViewAll(search);
        settleUntilShown(all, "Deli");
        tap(all, "Deli");
        SearchComponentActivity deli = follow(all, SearchComponentActivity.class);
        settleUntilShown(deli, "Chicken Salad");
        assertFalse(shows(deli, "Bananas"));

        // Clicks the first result's add control; the toast confirms it on the device, then the
        // basket is read back from the server.
        deli.findViewById(R.id.search_component_result_add).performClick();
        settleUntil(deli, () -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        CartHelper server = new CartHelper(appRetrofit());
        settleUntil(deli, () -> {
            server.startSync();
            return !server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).isEmpty();
        });
        List<CartItem> basket = server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP);
        // contains allows other text around the product name in the display title, which also
        // serves as the failure message.
        assertTrue(basket.get(0).getDisplayTitle(), basket.get(0).getDisplayTitle().contains("Chicken Salad"));
        assertEquals(1, basket.get(0).getCartQuantity());
    }

    @Test
    public void outsideTheHomeFlowACategoryOpensTheModifyOrderSearch() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // CategoriesActivity is started directly with the cached store and the flags shown rather
        // than from the search screen. Tapping a category must then open ModifyOrderSearchActivity
        // in the modify-order flow.
        String store = categoriesCachedForTheStore();
        CategoriesActivity all = open(Robolectric.buildActivity(CategoriesActivity.class,
                CategoriesActivity.buildIntent(app, store, null, false, false, false, null)));
        settleUntilShown(all, "Deli");
        tap(all, "Deli");
        ModifyOrderSearchActivity deli = follow(all, ModifyOrderSearchActivity.class);
        settleUntilShown(deli, "Chicken Salad");
        assertTrue(deli.isModifyOrderFlow());
    }

    @Test
    public void aResultOpensItsProductPage() throws InterruptedException {
        SearchComponentActivity search = openSearch();
        settleUntilShown(search, "Produce");
        tap(search, "Produce");
        settleUntilShown(search, "Bananas");
        // The row is tapped by its full title with size, which differs from the shorter text
        // waited on.
        tap(search, "Bananas 1 lb");
        ProductDetailFragmentActivity details = follow(search, ProductDetailFragmentActivity.class);
        settleUntilShown(details, "Bananas");
    }

    @Test
    public void signedOutTheAllCategoriesScreenAsksForSignIn() throws InterruptedException {
        SearchComponentActivity search = openSearch();
        CategoriesActivity all = openViewAll(search);
        // Signed out, opening the all-categories screen must start the sign-in activity, read as
        // the next started activity.
        assertEquals(UnauthenticatedFragmentActivity.class.getName(),
                shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen once the chosen store's categories are cached, as a change of store fetches them. */
    private SearchComponentActivity openSearch() throws InterruptedException {
        categoriesCachedForTheStore();
        return open(Robolectric.buildActivity(SearchComponentActivity.class,
                SearchComponentActivity.buildIntent(RuntimeEnvironment.getApplication())));
    }

    /** Waits for the chosen store's categories in the cache; gives the store (division then store number). */
    private String categoriesCachedForTheStore() throws InterruptedException {
        // The store key comes from the active modality, so the cache is keyed by the store the
        // customer chose.
        String store = modalityManager.getActiveModality().getDivStore();
        SearchCategoryCacheManager cache = new SearchCategoryCacheManager(
                ((TaltelinContextProvider) app).getTaltelinContext());
        // Only primary categories are checked, and the cache is asked again on each check of the
        // condition.
        waitUntil(() -> !cache.getCategoriesForStore(store).getPrimaryCategories().isEmpty());
        return store;
    }

    /** The strip's last entry, View all, opens the all-categories screen for its result. */
    private CategoriesActivity openViewAll(SearchComponentActivity search) throws InterruptedException {
        settleUntilShown(search, "Dairy");
        RecyclerView strip = search.findViewById(R.id.categoryList);
        // The last adapter position is View all; scrolling brings it on screen so the tap can find
        // its text.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        settleUntilShown(search, "View all");
        tap(search, "View all");
        return follow(search, CategoriesActivity.class);
    }
}
