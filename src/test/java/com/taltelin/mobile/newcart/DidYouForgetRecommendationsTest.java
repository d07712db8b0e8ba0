/*
 * Exercises the cart's "did you forget" recommendations against the backend the tests run on, once
 * through the app's screens and twice through RecommendationsUtil directly. The screen test signs
 * in, picks pickup at a store in the store picker, waits for the home screen's bootstrap, then
 * opens the cart, waits for the recommendations list and adds its first product, polling the
 * service basket until that product is there as CURBSIDE. The direct tests call getDidYouForget
 * through fetch: a ship modality must give a non-empty list whose every product offers SHIP, and
 * an unknown division store must give an Error with status 404.
 */
package com.taltelin.mobile.newcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartSyncRequest;
import com.taltelin.mobile.cart.repository.CartSyncApi;
import com.taltelin.mobile.checkout.CheckoutTestSupport;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;
import com.taltelin.mobile.newcart.ui.CartActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.productrecommendations.servicemaanger.RecommendationsEndPoint;
import com.taltelin.mobile.productrecommendations.util.DidYouForgetWrapper;
import com.taltelin.mobile.productrecommendations.util.RecommendationsUtil;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.BootstrapNotifier;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The cart's "Did you forget" recommendations (where the store's forgettingSomething feature is on:
 * Maple Street Market in the stand-in) from the backend stand-in: products offered the way the
 * customer shops, one added to the cart from them, and the failure for a store that does not exist.
 */
@RunWith(RobolectricTestRunner.class)
public class DidYouForgetRecommendationsTest extends CheckoutTestSupport {

    /**
     * Only the type and the division store code vary between callers; every other constructor
     * argument is fixed, so the direct tests differ in just those two values.
     */
    private static Modality modality(ModalityType type, String divStore) {
        return new Modality("m-1", 0L, type, null, divStore, null, 0.0, null, true, true, true, null, false);
    }

    /**
     * runBlocking runs the suspend call to completion on the calling thread, so each test gets the
     * finished wrapper and can assert on it at once.
     */
    private DidYouForgetWrapper fetch(RecommendationsUtil util, Modality modality) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> util.getDidYouForget(modality, false, continuation));
    }

    @Test
    public void thePickupCartRecommendsProductsAndOneIsAdded() throws Exception {
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Maple Street Market", new Address("100 Maple Street", null, "Riverton", "OH", "45202"),
                "taltelin", "02100345", "021", "00345", 39.101, -84.512));
        signInAs("jane.doe@example.com", "Password1!");
        // Pickup at the store, chosen in the store picker as the how-to-shop sheet opens it.
        Activity picker = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class,
                ModalityOptionsSelectorActivity.buildIntent(app, ModalityType.PICKUP, false, false)).setup().get();
        android.widget.EditText zip = picker.findViewById(R.id.zip_search);
        zip.setText("45202");
        // Sending IME_ACTION_DONE submits the ZIP search as the keyboard's done key would, so the
        // search runs before tap starts retrying for a shown view with the store's name.
        zip.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        LeftoversTest.tap(picker, "Maple Street Market");
        waitUntil(picker::isFinishing);
        // The home screen fetches the store's features, which the cart waits for.
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup();
        BootstrapNotifier bootstrap = taltelinContext.getComponent(BootstrapNotifier.class);
        waitUntil(() -> bootstrap.getBootstrapLiveData().getValue() != null);
        Activity cart = Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.buildIntent(app, null, null)).setup().get();

        // The list is looked up again on every poll because findViewById may return null until the
        // recommendations view is part of the cart's layout.
        waitUntil(() -> {
            RecyclerView products = cart.findViewById(R.id.did_you_forget_products);
            return products != null && products.getAdapter().getItemCount() > 0;
        });
        RecyclerView products = cart.findViewById(R.id.did_you_forget_products);
        // Measuring and laying out the list at 2000 by 1000 makes it bind child views, without
        // which getChildAt(0) would have nothing to return.
        products.measure(0, 0);
        products.layout(0, 0, 2000, 1000);
        View first = products.getChildAt(0);
        assertEquals("Whole Milk", ((android.widget.TextView) first.findViewById(R.id.did_you_forget_item_name)).getText().toString());
        first.findViewById(R.id.did_you_forget_item_add).performClick();
        CartSyncApi basket = retrofit().create(CartSyncApi.class);
        // All three lists are empty, so the sync call is used here only to read back what the
        // service basket holds.
        CartSyncRequest nothing = new CartSyncRequest(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        // The app's calls read the way of shopping from its database, off the main thread.
        waitUntil(() -> java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                // The wait ends only when the product added from the recommendations,
                // 0001111041700, is in the basket as CURBSIDE; join blocks each poll until the
                // background call returns.
                return basket.syncBasket("FULFILLABLE", nothing).execute().body().getCartItemList().stream()
                        .anyMatch(item -> "0001111041700".equals(item.getUpc()) && "CURBSIDE".equals(item.getItemFulfillment()));
            } catch (java.io.IOException e) {
                // An IOException fails the test at once rather than being read as "not there yet"
                // and retried until the wait gives up.
                throw new AssertionError(e);
            }
        }).join());
    }

    @Test
    public void onlyProductsOfferedForTheModalityAreRecommended() throws InterruptedException {
        RecommendationsUtil util = new RecommendationsUtil(retrofit().create(RecommendationsEndPoint.class));
        DidYouForgetWrapper result = fetch(util, modality(ModalityType.SHIP, "02100345"));
        // Checking the type before the cast makes a non-Success result fail as an assertion, not a
        // ClassCastException.
        assertTrue(result instanceof DidYouForgetWrapper.Success);
        java.util.List<CartProduct> products = ((DidYouForgetWrapper.Success) result).getProducts();
        // Without this check an empty list would pass the loop below without checking any product.
        assertFalse(products.isEmpty());
        for (CartProduct product : products) {
            assertTrue(product.getFulfillmentOptions().contains("SHIP"));
        }
    }

    @Test
    public void anUnknownStoreIsAnErrorWithItsStatus() throws InterruptedException {
        RecommendationsUtil util = new RecommendationsUtil(retrofit().create(RecommendationsEndPoint.class));
        DidYouForgetWrapper result = fetch(util, modality(ModalityType.PICKUP, "02199999"));
        // The cast fails the test if a Success comes back; the status must be 404 and the result
        // must not be flagged as a network issue.
        assertEquals(404, ((DidYouForgetWrapper.Error) result).getResponseCode());
        assertFalse(((DidYouForgetWrapper.Error) result).getNetworkIssue());
    }
}
