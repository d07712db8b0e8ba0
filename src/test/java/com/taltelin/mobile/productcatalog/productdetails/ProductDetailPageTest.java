/*
 * Runs the product detail page end to end on Robolectric, starting from a signed-in search.
 * openProductSignedIn signs in, opens search from home, submits a term through the keyboard's
 * search action, waits for the product title and follows the result tap to
 * ProductDetailFragmentActivity. Tests then tap controls by their text and wait for texts to
 * appear. Outcomes are checked on the server side as well as on screen: the pickup basket through
 * a CartHelper and the card's coupons through a CouponWebServiceAdapter, each built from
 * appRetrofit for the check rather than taken from the page.
 */
package com.taltelin.mobile.productcatalog.productdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.home.search.SearchTestSupport;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The product page opened from a search result adds its product, or one of its similar items, to
 * the customer's cart, clips its coupons to the card and links its e-spot banner to its search.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPageTest extends SearchTestSupport {

    @Test
    public void addToCartPutsTheProductInThePickupBasket() throws Exception {
        ProductDetailFragmentActivity details = openAlmondMilkSignedIn();
        // Add to cart is enabled once the page has looked its product up.
        settleUntilShown(details, "Almond Milk Unsweetened");

        // The confirmation text only shows that the page accepted the tap, so the basket is then
        // read back from the server.
        tap(details, "Add to cart");
        settleUntilShown(details, "Added to cart");
        List<CartItem> basket = pickupBasketOnceFilled(details);
        // get(0) is the added product only if the pickup basket held nothing else before this tap;
        // a single tap gives quantity 1.
        assertEquals("0001111050312", basket.get(0).getUpc());
        assertEquals(1, basket.get(0).getCartQuantity());
    }

    @Test
    public void similarItemsOfTheProductsCategoryAreShownAndAddedToTheCart() throws Exception {
        ProductDetailFragmentActivity details = openAlmondMilkSignedIn();
        settleUntilShown(details, "Similar items");
        // The other milks (its category, offered for pickup); not the eggs of the dairy department.
        settleUntilShown(details, "Whole Milk");
        assertFalse(shows(details, "Large Brown Eggs"));

        // The UPC checked below differs from the almond milk's, so this tap must have added one of
        // the similar items rather than the page's own product.
        tap(details, "Add");
        settleUntilShown(details, "Added to cart");
        assertEquals("0001111041700", pickupBasketOnceFilled(details).get(0).getUpc());
    }

    @Test
    public void theProductsCouponIsClippedToTheCard() throws Exception {
        ProductDetailFragmentActivity details = openProductSignedIn("whole", "Whole Milk");
        settleUntilShown(details, "Save $0.50 on any gallon of milk");
        // Only the coupons that apply to the product.
        assertFalse(shows(details, "Save $1.00 on two dozen eggs"));

        tap(details, "Clip coupon");
        settleUntilShown(details, "Clipped");
        // The clip is confirmed by reading the card back through the coupon service, not by the
        // screen's label alone.
        assertTrue(cardCouponIds().contains("1001"));
    }

    @Test
    public void aClipTheServiceRefusesShowsTheErrorAndTheClipButtonAgain() throws Exception {
        ProductDetailFragmentActivity details = openProductSignedIn("whole", "Whole Milk");
        settleUntilShown(details, "Clip coupon");
        // Clipped elsewhere meanwhile: the service refuses a second clip.
        offMainThread(() -> {
            // Clipping coupon 1001 directly makes the page's later tap a second clip of the same
            // coupon; the lambda returns null only because the Callable must return a value.
            couponService().addCouponsToCard(taltelinContext(), "1001");
            return null;
        });

        tap(details, "Clip coupon");
        // Both waits are needed: first the error text, then the clip button shown again, so the
        // coupon is offered as clippable after the refusal.
        settleUntilShown(details, "Something went wrong with coupons. Please try again.");
        settleUntilShown(details, "Clip coupon");
    }

    @Test
    public void theProductsBannerOpensItsEspotSearch() throws Exception {
        ProductDetailFragmentActivity details = openProductSignedIn("whole", "Whole Milk");
        // The stand-in's product page e-spot for Whole Milk, shown by ProductDetailToaFragment.
        settleUntil(details, () -> details.findViewById(R.id.pdp_toa_banner_image) != null
                && details.findViewById(R.id.pdp_toa_banner_image).isShown());

        details.findViewById(R.id.pdp_toa_banner_image).performClick();
        // The intent started by the banner click must target the app's own package, and its data
        // URI carries the search term and two flags as query parameters.
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), link.getPackage());
        assertEquals("eggs", link.getData().getQueryParameter("query"));
        assertEquals("true", link.getData().getQueryParameter("espotOnly"));
        assertEquals("false", link.getData().getQueryParameter("isFromRegulars"));
    }

    private static ProductDetailFragmentActivity openAlmondMilkSignedIn() throws Exception {
        return openProductSignedIn("almond", "Almond Milk Unsweetened");
    }

    /**
     * The wait for the title before clicking ensures the result list holds the wanted product;
     * findViewById then takes the first product_view in the hierarchy.
     */
    private static ProductDetailFragmentActivity openProductSignedIn(String term, String title) throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        BaseSearchActivity search = openSearchFromHome();
        type(search, term);
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, title);
        search.findViewById(R.id.product_view).performClick();
        return follow(search, ProductDetailFragmentActivity.class);
    }

    /**
     * Asks the coupon service for the card's coupons at the active modality's store and division,
     * on a background thread, and collects their ids; an empty list means nothing is clipped.
     */
    private List<String> cardCouponIds() throws Exception {
        Modality store = modalityManager.getActiveModality();
        List<String> ids = new java.util.ArrayList<>();
        for (Coupon coupon : offMainThread(() -> couponService().getCouponsForPlusCard(
                taltelinContext(), store.getStoreNumber(), store.getDivisionNumber())).getCoupons()) {
            ids.add(coupon.getId());
        }
        return ids;
    }

    /** The app's calls read the store from its database, which the main thread may not. */
    private static <T> T offMainThread(java.util.concurrent.Callable<T> call) throws Exception {
        // FutureTask.get blocks the calling thread until the new thread finishes the call, and a
        // failure inside the call surfaces as an ExecutionException.
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    private static CouponWebServiceAdapter couponService() {
        return new CouponWebServiceAdapter(appRetrofit());
    }

    private static TaltelinContext taltelinContext() {
        return ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
    }

    /**
     * Each poll calls startSync and then reads the fulfillable pickup basket, and the wait ends
     * once it is non-empty; the list is read once more after the wait to return it.
     */
    private static List<CartItem> pickupBasketOnceFilled(ProductDetailFragmentActivity details) throws Exception {
        CartHelper server = new CartHelper(appRetrofit());
        settleUntil(details, () -> {
            server.startSync();
            return !server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).isEmpty();
        });
        return server.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP);
    }
}
