package com.taltelin.mobile.newcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.domain.CartSyncRequest;
import com.taltelin.mobile.cart.repository.CartSyncApi;
import com.taltelin.mobile.checkout.CheckoutTestSupport;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.mypurchases.MyPurchasesActivity;
import com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity;
import com.taltelin.mobile.newcart.ui.CartActivity;
import com.taltelin.mobile.newcart.ui.unresolved.WhatIsUnresolvedDialogFragment;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.BootstrapNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leftovers: the items of a past order that can't be had the way the customer shops,
 * put aside when the order's Add all to cart fills the pickup cart, are the cart's Leftovers tab,
 * shown with the dialog that tells what leftovers are; each can be moved to a way it is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoversTest extends CheckoutTestSupport {

    /** The past ship order's marketplace lamp, which ships only (stubs/data/purchases.json). */
    private static final String LAMP = "0004400012345";

    /** Taps the shown view with the text (or the nearest clickable view holding it), once there is one. */
    static void tap(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !view.isShown());
            View view = found.isEmpty() ? null : found.get(0);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view != null && view.performClick();
        });
    }

    /** Whether the customer's ship basket on the service holds the lamp. */
    private boolean shipBasketHoldsTheLamp() {
        try {
            List<CartItem> items = retrofit().create(CartSyncApi.class).syncBasket("FULFILLABLE",
                    new CartSyncRequest(Collections.emptyList(), Collections.emptyList(), Collections.emptyList()))
                    .execute().body().getCartItemList();
            return items.stream().anyMatch(item -> LAMP.equals(item.getUpc()) && "SHIP".equals(item.getItemFulfillment()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the cart's tabs still hold the Leftovers tab. */
    private static boolean showsLeftoversTab(Activity cart) {
        ArrayList<View> found = new ArrayList<>();
        cart.findViewById(R.id.cart_tab_layout).findViewsWithText(found, "Leftovers", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Jane's December 2 order added to her pickup cart from My Purchases: the cart, its Leftovers tab holding the lamp. */
    private FragmentActivity cartWithTheOrdersLeftover() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        Activity purchases = Robolectric.buildActivity(MyPurchasesActivity.class,
                MyPurchasesActivity.Companion.buildIntent(app)).setup().get();
        tap(purchases, "December 2, 2026");
        tap(purchases, "Add all to cart");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(purchases).getNextStartedActivity()) != null);
        Activity result = Robolectric.buildActivity(AddAllResultActivity.class, next[0]).setup().get();
        result.findViewById(R.id.view_cart_button).performClick();
        Intent cartIntent = shadowOf(result).getNextStartedActivity();

        // The cart's tabs wait for the store's features, which the home screen fetches.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("2200 Oak Hill Road", null, "Riverton", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup();
        BootstrapNotifier bootstrap = taltelinContext.getComponent(BootstrapNotifier.class);
        waitUntil(() -> bootstrap.getBootstrapLiveData().getValue() != null);
        FragmentActivity cart = (FragmentActivity) Robolectric.buildActivity(CartActivity.class, cartIntent).setup().get();

        waitUntil(() -> cart.getSupportFragmentManager().findFragmentByTag(WhatIsUnresolvedDialogFragment.DIALOG_TAG)
                instanceof WhatIsUnresolvedDialogFragment);
        RecyclerView leftovers = cart.findViewById(R.id.cart_unresolved_items_recycler_view);
        waitUntil(() -> leftovers.getAdapter().getItemCount() == 1);
        leftovers.measure(0, 0);
        leftovers.layout(0, 0, 1000, 2000);
        return cart;
    }

    @Test
    public void aPastOrdersItemThatCantBePickedUpIsALeftoverMovedToShip() throws Exception {
        FragmentActivity cart = cartWithTheOrdersLeftover();
        View lamp = ((RecyclerView) cart.findViewById(R.id.cart_unresolved_items_recycler_view)).getChildAt(0);
        assertEquals(View.GONE, lamp.findViewById(R.id.move_to_pickup_button).getVisibility());
        assertEquals(View.GONE, lamp.findViewById(R.id.move_to_delivery_button).getVisibility());
        assertEquals(View.VISIBLE, lamp.findViewById(R.id.move_to_ship_button).getVisibility());

        lamp.findViewById(R.id.move_to_ship_button).performClick();
        waitUntil(this::shipBasketHoldsTheLamp);
        waitUntil(() -> !showsLeftoversTab(cart));
    }

    @Test
    public void aDeletedLeftoverLeavesTheLeftoversTab() throws Exception {
        FragmentActivity cart = cartWithTheOrdersLeftover();
        assertTrue(showsLeftoversTab(cart));
        ((RecyclerView) cart.findViewById(R.id.cart_unresolved_items_recycler_view)).getChildAt(0)
                .findViewById(R.id.delete_unresolved_item_btn).performClick();
        waitUntil(() -> !showsLeftoversTab(cart));
    }
}
