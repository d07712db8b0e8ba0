/*
 * Drives the cart and checkout screens from start to finish. A basket is seeded through a separate
 * cart helper, and then the preferred store, sign-in and loyalty card are set, the home screen's
 * bootstrap is awaited and the cart is opened. toCheckout handles the onboarding result, the store
 * picker and the review. checkout then waits through the draft order, picks the first pickup time
 * and waits for the payment step. Each test goes on from there: placing the order, changing the
 * card, being declined, picking a later day, or replacing a product. Activities are built by hand
 * from started intents, and their results are handed back with receiveResult.
 */
package com.taltelin.mobile.newcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.CheckoutTestSupport;
import com.taltelin.mobile.checkout.controller.NewCheckoutActivity;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.newcart.ui.CartActivity;
import com.taltelin.mobile.newcart.ui.listonboarding.ListOnboardingActivity;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.wallet.ui.CardManagementActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The cart with the customer's items, opened as the home screen opens it (after its bootstrap
 * refresh), on to checkout: the review creates the draft order, the order is scheduled (store, fee,
 * pickup time) and placed with the
 * wallet's default card, which the card payment stand-in declines unless approved; a product the
 * store ran out of is replaced by one of the suggested products.
 */
@RunWith(RobolectricTestRunner.class)
public class CartToOrderTest extends CheckoutTestSupport {

    /**
     * UPC used by every test that gets as far as the payment step.
     */
    private static final String WHOLE_MILK = "0001111041700";
    /** The pickup store has run out of it (stubs/data/checkout.json). */
    private static final String REDUCED_FAT_MILK = "0001111041701";

    /** Two gallons of milk for pickup, put in the customer's basket on the service. */
    private void basketWithMilk(String upc) throws Exception {
        // Two units for pickup, with both pickup and delivery allowed. This quantity is what the
        // cart later shows as "2 items".
        EnrichedProduct milk = new EnrichedProduct();
        milk.setUpc(upc);
        milk.setFulfillmentOptions(Arrays.asList("PICKUP", "DELIVERY"));
        milk.setCartQuantity(2, ModalityType.PICKUP);
        // A cart helper over the test's own retrofit writes the item to the service, so the app's
        // cart has to load it from there.
        CartHelper otherDevice = new CartHelper(retrofit());
        // addOrUpdateProductToCart is a suspend function. runBlocking with an empty context calls
        // it from Java, passing the continuation as the last argument, and returns only once the
        // add has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> otherDevice.addOrUpdateProductToCart(
                milk, "00412", "014", BasketType.FULFILLABLE, ModalityType.PICKUP, c));
    }

    private Activity openCart(String milk) throws Exception {
        // The preferred store's number matches the store number passed with the basket. Sign-in
        // comes after it and before the loyalty update and the basket, which belong to the
        // signed-in customer.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("2200 Oak Hill Road", null, "Riverton", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        signInAs("jane.doe@example.com", "Password1!");
        // The customer has linked a loyalty card, which checking out needs.
        new CustomerProfileRepository(app, taltelinContext.getComponent(TaltelinUserManagerComponent.class))
                .updateLoyaltyInformation("48000012345", null);
        basketWithMilk(milk);
        // The home screen fetches the store's features; the cart waits for that.
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup();
        BootstrapNotifier bootstrap = taltelinContext.getComponent(BootstrapNotifier.class);
        // Polls until the bootstrap live data holds a value, which happens once the refresh
        // started by home has delivered.
        waitUntil(() -> bootstrap.getBootstrapLiveData().getValue() != null);
        Activity cart = Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.buildIntent(app, null, null)).setup().get();
        TextView total = cart.findViewById(R.id.cart_estimates);
        // The estimate reads "2 items" once the service basket has loaded into the cart.
        waitUntil(() -> total.getText().toString().contains("2 items"));
        return cart;
    }

    /** On from the cart to the checkout's review, its button ready to create the draft order. */
    private Activity toCheckout(Activity cart) throws Exception {
        // Shopping in store at first, the customer is shown the list onboarding and goes on to the cart.
        Intent onboarding = shadowOf(cart).getNextStartedActivity();
        assertEquals(ListOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // CartActivity.RESULT_CODE_CONTINUE_TO_CART is handed back for the onboarding intent, as
        // if the customer chose to go on.
        shadowOf(cart).receiveResult(onboarding, CartActivity.RESULT_CODE_CONTINUE_TO_CART, null);
        cart.findViewById(R.id.cart_bottom_toolbar_button).performClick();
        // With no pickup store chosen yet, the store picker comes first; the store is chosen.
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the picker's intent, so the later peek sees only the
        // intent started afterwards.
        Intent picker = shadowOf(cart).getNextStartedActivity();
        assertEquals(ModalityOptionsSelectorActivity.class.getName(), picker.getComponent().getClassName());
        Activity selector = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class, picker).setup().get();
        EditText zip = selector.findViewById(R.id.zip_search);
        zip.setText("45211");
        // Sending the done action runs the ZIP search the way the keyboard's done key would.
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView stores = selector.findViewById(R.id.modality_results);
        waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand so that its rows exist as children before the
        // first one is clicked.
        stores.measure(0, 0);
        stores.layout(0, 0, 1000, 2000);
        stores.getChildAt(0).performClick();
        // The picker finishes itself once a store is picked. Its result code and data are then
        // passed back to the cart against the same picker intent.
        waitUntil(selector::isFinishing);
        shadowOf(cart).receiveResult(picker, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(NewCheckoutActivity.class.getName(), started.getComponent().getClassName());
        Activity checkout = Robolectric.buildActivity(NewCheckoutActivity.class, started).setup().get();
        // The helper returns only once the review's button is enabled.
        waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
        return checkout;
    }

    private Activity checkout(Activity cart) throws Exception {
        Activity checkout = toCheckout(cart);
        // The review moves on at a repeat of its looping animation once the draft order is made.
        // Robolectric plays a looping animation only twice, as fast as frames are asked for; here
        // its frames come at about real speed, so the draft order's answer arrives within a pass.
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        waitUntil(() -> checkout.findViewById(R.id.checkout_schedule).getVisibility() == View.VISIBLE,
                Duration.ofMillis(3));
        // idleFor moves the main looper clock on by one second and runs the delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The order is scheduled: the store with its fee (the first orders' is free), then the
        // first pickup time is chosen.
        waitUntil(() -> {
            // The free tag is looked up again on each poll, because it is null until the fees view
            // exists.
            View freeTag = checkout.findViewById(R.id.fees_pickup_free_tag);
            return freeTag != null && freeTag.getVisibility() == View.VISIBLE;
        });
        RecyclerView times = checkout.findViewById(R.id.time_slots_time_recycler_view);
        waitUntil(() -> times.getAdapter().getItemCount() > 0);
        // The button stays disabled until a time is chosen, which confirms that the click below is
        // what enables it.
        assertFalse(checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
        times.measure(0, 0);
        times.layout(0, 0, 1000, 2000);
        times.getChildAt(0).performClick();
        waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        TextView result = checkout.findViewById(R.id.checkout_step_result);
        // The payment step names the card, at this point the wallet's default, before the order is
        // placed.
        waitUntil(() -> result.getText().toString().contains("Paying with Visa"));
        return checkout;
    }

    @Test
    public void theCartsItemsGoToCheckoutAndTheOrderIsPlaced() throws Exception {
        Activity checkout = checkout(openCart(WHOLE_MILK));
        // Approval is switched on only in this test, after the payment step is reached. The
        // declined test leaves it off.
        backend.setCardPaymentsApproved(true);
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        TextView result = checkout.findViewById(R.id.checkout_step_result);
        // Right after the click the text still shows the pickup summary, and only then is the
        // placed message awaited. Passing the text as the assertion message shows it on failure.
        assertTrue(result.getText().toString(), result.getText().toString().contains("Pickup on "));
        waitUntil(() -> result.getText().toString().startsWith("Order placed"));
        // The placed total is checked for the two-unit basket.
        assertTrue(result.getText().toString(), result.getText().toString().contains("total $5.98"));
    }

    @Test
    public void anotherCardChosenInTheWalletsCardPickerPaysForTheOrder() throws Exception {
        Activity checkout = checkout(openCart(WHOLE_MILK));
        checkout.findViewById(R.id.checkout_change_card).performClick();
        // The card picker is started for a result. Its intent is kept so the same request can be
        // answered with receiveResult.
        Intent open = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(CardManagementActivity.class.getName(), open.getComponent().getClassName());
        CardManagementActivity wallet = Robolectric.buildActivity(CardManagementActivity.class, open).setup().get();
        // A header, then the default Visa (paying now), the expired Mastercard and the Discover.
        waitUntil(() -> {
            RecyclerView list = wallet.findViewById(R.id.select_card_recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
        });
        RecyclerView cards = wallet.findViewById(R.id.select_card_recycler);
        // The list is measured at exactly 480 by 4000 pixels so all four rows exist as children:
        // index 0 is the header, 1 the default card and 3 the last card.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 4000);
        // The default card's row shows the selected mark, and the row at index 3 must end in 0004
        // before it is clicked.
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.select_card_item_selected).getVisibility());
        assertEquals("Ending in •••• 0004", ((TextView) cards.getChildAt(3).findViewById(R.id.select_card_item_number)).getText().toString());
        cards.getChildAt(3).performClick();
        // Clicking a card finishes the picker at once, so its result can be handed back without
        // waiting.
        assertTrue(wallet.isFinishing());
        shadowOf(checkout).receiveResult(open, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());

        TextView result = checkout.findViewById(R.id.checkout_step_result);
        waitUntil(() -> result.getText().toString().contains("Paying with Discover"));
        backend.setCardPaymentsApproved(true);
        // After approval, the test waits for the button to be enabled before it clicks.
        waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        waitUntil(() -> result.getText().toString().startsWith("Order placed"));
    }

    @Test
    public void aDeclinedCardLeavesTheOrderToPlaceAgain() throws Exception {
        Activity checkout = checkout(openCart(WHOLE_MILK));
        // With approval left off, this click is declined. The button must then become enabled
        // again so the order can be placed again.
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        TextView result = checkout.findViewById(R.id.checkout_step_result);
        waitUntil(() -> result.getText().toString().contains("declined"));
        waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
    }

    @Test
    public void aLaterPickupDayShowsNoSameDayWarning() throws Exception {
        Activity checkout = checkout(openCart(WHOLE_MILK));
        RecyclerView dates = checkout.findViewById(R.id.time_slots_date_recycler_view);
        dates.measure(0, 0);
        // The date row is laid out wide so that every offered date has a child. The last child is
        // clicked as the latest day.
        dates.layout(0, 0, 3000, 200);
        dates.getChildAt(dates.getChildCount() - 1).performClick();
        // The warning's text must be empty. Its visibility is not checked.
        assertEquals("", ((TextView) checkout.findViewById(R.id.time_slots_reservation_warning)).getText().toString());
    }

    @Test
    public void aProductTheStoreRanOutOfIsReplacedByASuggestedOne() throws Exception {
        // The cast gives access to the checkout's cart helper at the end. This test stops at the
        // review, without the scheduling that checkout does.
        NewCheckoutActivity checkout = (NewCheckoutActivity) toCheckout(openCart(REDUCED_FAT_MILK));
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        TextView result = checkout.findViewById(R.id.checkout_step_result);
        waitUntil(() -> result.getText().toString().contains("no longer available: 2% Reduced Fat Milk"));
        Button replace = checkout.findViewById(R.id.checkout_bottom_bar_button);
        // Once the product is reported missing, the same bottom button turns into the replacement
        // action.
        assertEquals("Find a Replacement", replace.getText().toString());
        replace.performClick();

        waitUntil(() -> {
            // The suggestion list is looked up on each poll, because it is null until the
            // replacement is asked for.
            RecyclerView suggestions = checkout.findViewById(R.id.resolution_recycler);
            return suggestions != null && suggestions.getAdapter().getItemCount() > 0;
        });
        RecyclerView suggestions = checkout.findViewById(R.id.resolution_recycler);
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 2000);
        ViewGroup stepper = suggestions.getChildAt(0).findViewById(R.id.cart_stepper_view);
        // The add control on the first suggestion puts it in the cart.
        stepper.getChildAt(2).performClick();
        waitUntil(() -> {
            List<String> upcs = new ArrayList<>();
            // Collects the pickup cart's UPCs on each poll and passes only when the list is
            // exactly WHOLE_MILK. The unavailable product must therefore be gone, and the first
            // suggestion must be that product.
            for (CartItem item : checkout.getCartHelper().getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP)) {
                upcs.add(item.getUpc());
            }
            return upcs.equals(Arrays.asList(WHOLE_MILK));
        });
    }
}
