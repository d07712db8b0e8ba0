/*
 * The setup signs in through the real AuthenticationActivity, creates a draft pickup order through
 * CheckoutService and stores its id in a shared ClickListCheckout. It then wires PlaceOrderManager
 * to that checkout, the wallet and the customer profile repository. Each test calls place(), which
 * blocks on the suspend placeOrder and returns a PlaceOrderState subtype. The tests cast to the
 * expected subtype, so a wrong outcome fails with ClassCastException. Card approval is switched on
 * the backend between calls, so the order of the place() calls matters.
 */
package com.taltelin.mobile.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.checkout.createorder.CheckoutItem;
import com.taltelin.mobile.checkout.createorder.CheckoutPriceInfo;
import com.taltelin.mobile.checkout.createorder.DraftOrderRequest;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.PlaceOrderManager;
import com.taltelin.mobile.checkout.interactors.PlaceOrderManager.PlaceOrderState;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.checkout.payment.WalletService;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Placing a draft order with the wallet's card: the card payment stand-in declines until the test
 * approves it, an order is placed once, and a wallet with only an expired card can't pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderManagerTest extends CheckoutTestSupport {

    /**
     * Shared state: the setup writes the new draft order id here, and PlaceOrderManager reads it
     * when placing. The test also reads it to predict the sub-order id.
     */
    private final ClickListCheckout checkout = new ClickListCheckout();
    private PaymentCards paymentCards;
    private PlaceOrderManager placeOrder;

    @Before
    public void signInWithADraftOrder() throws Exception {
        // Sign-in must finish before the draft order is created and the profile repository is
        // built. That is why the setup waits for the sign-in activity to finish.
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.buildIntent(app)).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText("jane.doe@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText("Password1!");
        signIn.findViewById(R.id.signInButton).performClick();
        waitUntil(signIn::isFinishing);

        CheckoutService service = retrofit().create(CheckoutService.class);
        // Two gallons of milk at the $2.99 promotion price (regularly $3.49).
        CheckoutItem milk = new CheckoutItem("0001111041700", 2, true,
                new CheckoutPriceInfo(new BigDecimal("2.99"), new BigDecimal("3.49")), "Whole Milk", null, null, null);
        // A pickup draft order holding only the milk line. Its order id comes from the response
        // body of the synchronous execute() call.
        DraftOrderRequest request = new DraftOrderRequest("taltelin", "021", "00412", "PICKUP", null,
                Collections.singletonList(milk), false);
        checkout.setNewOrderId(service.createDraftOrder(request).execute().body().getOrderId());

        // Direct executors, as in PaymentCardsTest, so wallet lookups during placement complete on
        // the caller's thread.
        paymentCards = new PaymentCards(Runnable::run, Runnable::run, retrofit().create(WalletService.class));
        placeOrder = new PlaceOrderManager(service, checkout, paymentCards,
                new CustomerProfileRepository(app, taltelinContext.getComponent(TaltelinUserManagerComponent.class)));
    }

    private PlaceOrderState place() throws InterruptedException {
        // runBlocking turns the suspend placeOrder into a plain call, passing the continuation as
        // its only argument.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> placeOrder.placeOrder(c));
    }

    @Test
    public void theChargeIsDeclinedUntilApprovedAndTheOrderIsPlacedOnce() throws Exception {
        // Card payments start out declined, so the first attempt ends in Declined with the
        // no-charge message.
        PlaceOrderState declined = place();
        assertEquals("Your card was declined. Nothing was charged.", ((PlaceOrderState.Declined) declined).getMessage());

        backend.setCardPaymentsApproved(true);
        PlaceOrderState placed = place();
        // The placed sub-order id is the draft id plus "-1". The total is 2 × 2.99 = 5.98, the
        // promotion price; at the regular price it would be 6.98.
        assertEquals(checkout.getNewOrderId() + "-1", ((PlaceOrderState.Placed) placed).getResult().getSubOrderId());
        assertEquals(5.98, ((PlaceOrderState.Placed) placed).getResult().getOrderTotal(), 0.001);

        // Placing the same draft a second time, after it succeeded, yields Error mentioning that
        // it was already placed.
        PlaceOrderState again = place();
        assertTrue(((PlaceOrderState.Error) again).getMessage().contains("already been placed"));
    }

    @Test
    public void aWalletWithOnlyAnExpiredCardCannotPay() throws Exception {
        // Deleting card-1 and card-3 leaves only card-2, the expired card seen in
        // PaymentCardsTest. Approval is on, so the missing usable card alone leads to the NoCard
        // singleton.
        paymentCards.deleteCard("c-1001", "card-1", state -> Unit.INSTANCE);
        paymentCards.deleteCard("c-1001", "card-3", state -> Unit.INSTANCE);
        backend.setCardPaymentsApproved(true);
        assertSame(PlaceOrderState.NoCard.INSTANCE, place());
    }
}
