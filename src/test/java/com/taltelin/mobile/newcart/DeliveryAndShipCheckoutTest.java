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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.ui.AddressBookActivity;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.CheckoutTestSupport;
import com.taltelin.mobile.checkout.controller.NewCheckoutActivity;
import com.taltelin.mobile.checkout.domain.CheckoutDeliveryProvider;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.DateSlotWrapper;
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper;
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager;
import com.taltelin.mobile.checkout.ui.schedule.shippingquotes.ShippingQuoteItemsBottomSheetFragment;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.UserModalityComponent;
import com.taltelin.mobile.newcart.ui.CartActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.usageanalytics.AnalyticEvent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Checking out the cart's delivery and ship tabs, as the cart does it: the tab's checkout button
 * opens the address book, the chosen address's way of shopping becomes the active one, and the
 * checkout schedules the order to that address (delivery: its fee and a delivery time with the
 * terms accepted; ship: once the address is found eligible, naming the items no shipping quote
 * covers there, which its sheet lists).
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAndShipCheckoutTest extends CheckoutTestSupport {

    private static final String WHOLE_MILK = "0001111041700";
    private static final String ALMOND_MILK = "0001111050312";
    /** No shipping quote covers it (stubs/data/checkout.json's shipNotQuoted). */
    private static final String PEANUT_BUTTER = "0001111085319";

    /** Two of the product in the customer's basket on the service, for [modality]. */
    private void basketWith(String upc, ModalityType modality) throws Exception {
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc(upc);
        product.setFulfillmentOptions(Arrays.asList("PICKUP", "DELIVERY", "SHIP"));
        product.setCartQuantity(2, modality);
        CartHelper otherDevice = new CartHelper(retrofit());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> otherDevice.addOrUpdateProductToCart(
                product, "00412", "021", BasketType.FULFILLABLE, modality, c));
    }

    /** The cart, with two of each product, opened as the home screen opens it, on the tab named [tabTitle]. */
    private Activity openCartTab(ModalityType modality, String tabTitle, String... upcs) throws Exception {
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("2200 Oak Hill Road", null, "Riverton", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        signInAs("jane.doe@example.com", "Password1!");
        new CustomerProfileRepository(app, taltelinContext.getComponent(TaltelinUserManagerComponent.class))
                .updateLoyaltyInformation("48000012345", null);
        for (String upc : upcs) basketWith(upc, modality);
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup();
        BootstrapNotifier bootstrap = taltelinContext.getComponent(BootstrapNotifier.class);
        waitUntil(() -> bootstrap.getBootstrapLiveData().getValue() != null);
        Activity cart = Robolectric.buildActivity(CartActivity.class, CartActivity.Companion.buildIntent(app, null, null)).setup().get();
        // Shopping in store at first, the customer goes past the list onboarding to the cart.
        Intent onboarding = shadowOf(cart).getNextStartedActivity();
        shadowOf(cart).receiveResult(onboarding, CartActivity.RESULT_CODE_CONTINUE_TO_CART, null);
        TabLayout tabs = cart.findViewById(R.id.cart_tab_layout);
        waitUntil(() -> tabIndex(tabs, tabTitle) >= 0);
        tabs.getTabAt(tabIndex(tabs, tabTitle)).select();
        TextView total = cart.findViewById(R.id.cart_estimates);
        waitUntil(() -> total.getText().toString().contains(2 * upcs.length + " items"));
        return cart;
    }

    private static int tabIndex(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            if (tab != null && hasText(tab, title)) return i;
        }
        return -1;
    }

    /** The texts shown in [view] and its children, each followed by "|". */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The tab's checkout button opens the address book; the customer's address is chosen and the
     * checkout opens on its review, then goes on to scheduling (a delivery's review on its
     * Continue; a ship order's review makes the draft order at once).
     */
    private Activity checkoutToSchedule(Activity cart, boolean reviewContinues) throws Exception {
        cart.findViewById(R.id.cart_bottom_toolbar_button).performClick();
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent addressBookIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddressBookActivity.class.getName(), addressBookIntent.getComponent().getClassName());
        Activity addressBook = Robolectric.buildActivity(AddressBookActivity.class, addressBookIntent).setup().get();
        RecyclerView addresses = addressBook.findViewById(R.id.address_book_list);
        waitUntil(() -> addresses.getChildCount() > 0);
        addresses.getChildAt(0).performClick();
        waitUntil(addressBook::isFinishing);
        shadowOf(cart).receiveResult(addressBookIntent, shadowOf(addressBook).getResultCode(), shadowOf(addressBook).getResultIntent());
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(NewCheckoutActivity.class.getName(), started.getComponent().getClassName());
        // The review moves on at a repeat of its looping animation once the draft order is made:
        // its frames come at about real speed (see CartToOrderTest). A ship review makes the draft
        // order as it opens, so the frames are held from the start: else, with Lottie warm from
        // earlier tests, the animation was played through within setup, as fast as frames were
        // asked for, before the draft order's answer, and the review never went on.
        ShadowChoreographer.setPaused(true);
        Activity checkout;
        try {
            checkout = Robolectric.buildActivity(NewCheckoutActivity.class, started).setup().get();
            if (reviewContinues) {
                waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
                checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
            }
            waitUntil(() -> checkout.findViewById(R.id.checkout_schedule).getVisibility() == View.VISIBLE,
                    Duration.ofMillis(3));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return checkout;
    }

    @Test
    public void theDeliveryTabChecksOutToTheChosenAddressWithItsFeeAndATime() throws Exception {
        Activity checkout = checkoutToSchedule(openCartTab(ModalityType.DELIVERY, "Delivery", WHOLE_MILK), true);
        assertEquals(ModalityType.DELIVERY,
                taltelinContext.getComponent(UserModalityComponent.class).getActiveModality().getModalityType());

        TextView address = checkout.findViewById(R.id.location_address);
        waitUntil(() -> address.getText().toString().contains("12 Elm St"));
        TextView fee = checkout.findViewById(R.id.fees_final_fee_price);
        waitUntil(() -> fee.getVisibility() == View.VISIBLE && fee.getText().toString().equals("$9.95"));
        RecyclerView times = checkout.findViewById(R.id.time_slots_time_recycler_view);
        waitUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0);
        times.measure(0, 0);
        times.layout(0, 0, 1000, 2000);
        times.getChildAt(0).performClick();
        // A delivery goes on only with the delivery terms accepted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());
        ((CheckBox) checkout.findViewById(R.id.times_slots_terms_check)).setChecked(true);
        waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());

        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        TextView result = checkout.findViewById(R.id.checkout_step_result);
        waitUntil(() -> result.getText().toString().contains("Paying with Visa"));
        assertTrue(result.getText().toString(), result.getText().toString().contains("Delivery on "));
        assertTrue(result.getText().toString(), result.getText().toString().contains("Fee $9.95"));
    }

    @Test
    public void aDeliveryTimeIsReportedAsADeliveryFulfillment() throws Exception {
        List<AnalyticEvent> sent = captureAnalytics();
        ClickListCheckout clickListCheckout = new ClickListCheckout();
        clickListCheckout.startCheckout(new Modality("m-1", 0L, ModalityType.DELIVERY, null, "02100412", null, 0.0, null, true, true, true, null, false));
        TimeSlotWrapper time = new TimeSlotWrapper(null, "STANDARD", "2030-01-01", "10:00", "11:00", false, 4, null);
        new SchedulingAnalyticsManager(taltelinContext.getComponent(AnalyticsManager.class), clickListCheckout).fireSelectFulfillmentAnalytics(
                "basket-1", new DateSlotWrapper("2030-01-01", new ArrayList<>(Arrays.asList(time)), false), time, CheckoutDeliveryProvider.HomeDelivery, 0);
        Map<?, ?> method = (Map<?, ?>) sent.get(0).toClickstreamMap().get("fulfillmentMethodSelected");
        assertEquals("home delivery", method.get("deliveryService"));
    }

    @Test
    public void theShipTabChecksOutOnceTheAddressIsFoundEligible() throws Exception {
        Activity checkout = checkoutToSchedule(openCartTab(ModalityType.SHIP, "Ship", ALMOND_MILK), false);

        TextView address = checkout.findViewById(R.id.location_address);
        waitUntil(() -> address.getText().toString().contains("12 Elm St"));
        // No fee card and no times for ship: the eligible address is enough to go on.
        assertEquals(View.GONE, checkout.findViewById(R.id.fees_card).getVisibility());
        assertEquals(null, checkout.findViewById(R.id.time_slots_time_recycler_view));
        waitUntil(() -> checkout.findViewById(R.id.checkout_bottom_bar_button).isEnabled());

        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        TextView result = checkout.findViewById(R.id.checkout_step_result);
        waitUntil(() -> result.getText().toString().contains("Paying with Visa"));
        backend.setCardPaymentsApproved(true);
        checkout.findViewById(R.id.checkout_bottom_bar_button).performClick();
        waitUntil(() -> result.getText().toString().startsWith("Order placed"));
    }

    @Test
    public void theShipStepListsTheItemsNoShippingQuoteCovers() throws Exception {
        Activity checkout = checkoutToSchedule(openCartTab(ModalityType.SHIP, "Ship", ALMOND_MILK, PEANUT_BUTTER), false);

        TextView notQuoted = checkout.findViewById(R.id.checkout_ship_items_not_quoted);
        waitUntil(() -> notQuoted.getVisibility() == View.VISIBLE);
        assertTrue(notQuoted.getText().toString(), notQuoted.getText().toString().startsWith("1 item can't be shipped"));
        notQuoted.performClick();
        waitUntil(() -> ((NewCheckoutActivity) checkout).getSupportFragmentManager()
                .findFragmentByTag(ShippingQuoteItemsBottomSheetFragment.FRAGMENT_TAG) != null);
        View sheet = ((NewCheckoutActivity) checkout).getSupportFragmentManager()
                .findFragmentByTag(ShippingQuoteItemsBottomSheetFragment.FRAGMENT_TAG).requireView();
        RecyclerView items = sheet.findViewById(R.id.shipping_quote_item_recycler_view);
        waitUntil(() -> items.getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == 1);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        String row = texts(items.getChildAt(0));
        assertTrue(row, row.contains("Creamy Peanut Butter 16 oz"));
        assertEquals("Review Items (2)", ((Toolbar) sheet.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
