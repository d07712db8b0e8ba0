/*
 * Runs SbgCheckoutManager and SbgPayManager against one CheckoutService built from the test
 * backend's Retrofit. Pricing, transferring and paying each go through runBlocking. Each result is
 * cast to the subtype that step expects, so an unexpected outcome fails as a ClassCastException.
 * The pay request is built once from the priced response. It is then sent three times to check a
 * decline, a success and the refusal of a second charge.
 */
package com.taltelin.mobile.esbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.domain.InStorePosPayNowRequest;
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceRequest;
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceResponse;
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCORequest;
import com.taltelin.mobile.checkout.domain.PosSubOrderItem;
import com.taltelin.mobile.esbg.interactors.SbgPayManager;
import com.taltelin.mobile.esbg.model.SbgCheckoutManager;
import com.taltelin.mobile.esbg.model.SbgCheckoutManager.ScanBagGoCheckoutResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The store's point of sale behind Scan, Bag and Go checkout: pricing the bag, paying it on the
 * phone (declined until approved, paid once) and handing it to a self-checkout lane.
 */
@RunWith(RobolectricTestRunner.class)
public class SbgPointOfSaleTest extends BackendTestSupport {

    /**
     * Two units at 2.99 each, so pricing is expected to give a 5.98 subtotal.
     */
    private static final List<PosSubOrderItem> TWO_MILKS = Collections.singletonList(
            new PosSubOrderItem("0001111041700", 2, 0.0, 2.99, "0001111041700", "UPCA"));

    private SbgCheckoutManager checkoutManager;
    private SbgPayManager payManager;

    /**
     * Runs before each test, so every test gets fresh managers over a new service.
     */
    @Before
    public void services() {
        Context app = RuntimeEnvironment.getApplication();
        CheckoutService service = appRetrofit().create(CheckoutService.class);
        checkoutManager = new SbgCheckoutManager(service, app);
        payManager = new SbgPayManager(service);
    }

    @Test
    public void aPricedBagIsPaidOnceAndOnlyWhenTheCardIsApproved() throws Exception {
        InstorePosFinalPriceResponse price = finalPrice("session-1", TWO_MILKS);
        // The subtotal is 2 × 2.99 = 5.98; adding the 0.42 tax gives the 6.40 total.
        assertEquals(5.98, price.getSubTotal(), 0.001);
        assertEquals(0.42, price.getTaxAmount(), 0.001);
        assertEquals(6.40, price.getTotalOrderAmount(), 0.001);

        InStorePosPayNowRequest request = payManager.createPayRequest(price, "card-31");
        SbgPayManager.Result declined = pay(request);
        // Compared with a freshly built Error, so the check relies on Error's equals matching both
        // title and message.
        assertEquals(new SbgPayManager.Result.Error("Payment declined", "Your card was declined. Nothing was charged."), declined);

        // The same request object is resent, so the only thing that changes the outcome is the
        // backend's approval switch.
        backend.setScanBagGoPaymentsApproved(true);
        SbgPayManager.Result paid = pay(request);
        assertTrue(paid instanceof SbgPayManager.Result.Success);
        assertEquals(6.40, ((SbgPayManager.Result.Success) paid).getResponse().getTotalOrderAmount(), 0.001);
        assertEquals(1, ((SbgPayManager.Result.Success) paid).getResponse().getOrderedItems().size());

        // A third send of an already paid request is refused instead of charging again.
        SbgPayManager.Result again = pay(request);
        assertEquals("This bag has already been paid for.", ((SbgPayManager.Result.Error) again).getErrorMessage());
    }

    @Test
    public void anEmptyBagIsSentToSelfCheckout() throws Exception {
        // An empty item list is not priced on the phone; the manager answers ForceToSco instead.
        ScanBagGoCheckoutResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                checkoutManager.getSbgFinalPriceForBag(
                        new InstorePosFinalPriceRequest(Collections.emptyList(), "session-2", "49012345670"), continuation));
        assertTrue(result instanceof ScanBagGoCheckoutResult.ForceToSco);
    }

    @Test
    public void onlyASelfCheckoutLabelTakesTheBag() throws Exception {
        // A terminal label that is not a self-checkout lane is rejected with a message for the
        // customer.
        ScanBagGoCheckoutResult wrongLabel = transfer("SCALE0001");
        assertEquals("Scan the label on a self-checkout lane.", ((ScanBagGoCheckoutResult.Error) wrongLabel).getErrorMessage());

        ScanBagGoCheckoutResult lane = transfer("SCO-12");
        // The success response echoes the lane label it was given.
        assertEquals("SCO-12", ((ScanBagGoCheckoutResult.TransferToScoSuccess) lane).getResponse().getTerminalId());
        // The bag has left with the lane: it can't be priced for the phone any more.
        ScanBagGoCheckoutResult closed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                checkoutManager.getSbgFinalPriceForBag(
                        new InstorePosFinalPriceRequest(TWO_MILKS, "session-3", "49012345670"), continuation));
        assertTrue(closed instanceof ScanBagGoCheckoutResult.Error);
    }

    /**
     * Prices the items for the session and casts the result to FinalPriceSuccess; any other
     * outcome throws ClassCastException.
     */
    private InstorePosFinalPriceResponse finalPrice(String session, List<PosSubOrderItem> items) throws Exception {
        ScanBagGoCheckoutResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                checkoutManager.getSbgFinalPriceForBag(new InstorePosFinalPriceRequest(items, session, "49012345670"), continuation));
        return ((ScanBagGoCheckoutResult.FinalPriceSuccess) result).getResponse();
    }

    private SbgPayManager.Result pay(InStorePosPayNowRequest request) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                payManager.sbgPayNow(request, continuation));
    }

    /**
     * Every transfer uses session-3, the same session the last test then tries to price.
     */
    private ScanBagGoCheckoutResult transfer(String terminal) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                checkoutManager.transferOrderToSCO(
                        new InstorePosTransferSCORequest(TWO_MILKS, "session-3", "49012345670", terminal), continuation));
    }
}
