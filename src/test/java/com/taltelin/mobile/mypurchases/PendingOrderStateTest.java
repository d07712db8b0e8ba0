/*
 * Fetches the details of two orders through the app's purchases API, converts each to purchase
 * details and checks the pending-order state the app derives from them, along with the progress,
 * primary action and message resource that state exposes. stateOf does the fetch and the
 * derivation. The single test compares a modifiable pickup order with a non-modifiable ship order.
 */
package com.taltelin.mobile.mypurchases;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkin.utils.CheckInPreferences;
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress;
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction;
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails;
import com.taltelin.mobile.mypurchases.common.model.PurchaseType;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;
import com.taltelin.mobile.mypurchases.pendingorder.PendingOrderHelperExtensionsKt;
import com.taltelin.mobile.mypurchases.pendingorder.PendingOrderState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pending-order state of the stand-in's orders: what a card shows for an order the
 * shopper can still change, and for one they cannot.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderStateTest extends BackendTestSupport {

    /**
     * The request runs synchronously with execute, so the body is in hand before any assertion. A
     * non-success response gives a null body, and the toPurchaseDetails call would then throw.
     */
    private static PendingOrderState stateOf(String orderNo) throws Exception {
        PurchaseDetails details = appRetrofit().create(MyPurchasesApi.class)
                .getOrderDetails(orderNo).execute().body().toPurchaseDetails();
        // The state is derived from the check-in preferences as well as the details, so a new
        // CheckInPreferences over the Robolectric application is passed in with them.
        return PendingOrderHelperExtensionsKt.getPendingOrderState(details,
                new CheckInPreferences(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aModifiableOrderIsPlacedAndAnUnmodifiableOneIsBeingPrepared() throws Exception {
        PendingOrderState pickup = stateOf("PU-2001");
        // This check relies on the derived state comparing equal to a newly built Modifiable that
        // carries the same purchase type.
        assertEquals(new PendingOrderState.Modifiable(PurchaseType.Pickup), pickup);
        assertEquals(OrderProgress.OneQuarter, pickup.getOrderProgress());
        assertEquals(MyPurchasesAction.ModifyEnabled, pickup.getPrimaryAction());
        assertEquals(R.string.pending_order_card_detail_modifiable, pickup.getStateMessageRes());

        // Not modifiable and not a delivery: the pickup wording, modify shown disabled.
        PendingOrderState ship = stateOf("SH-3001");
        // These are the same four checks as for the pickup order, each expecting the other value:
        // NotModifiable, Half, ModifyDisabled and the not-modifiable message.
        assertEquals(new PendingOrderState.NotModifiable(PurchaseType.Ship), ship);
        assertEquals(OrderProgress.Half, ship.getOrderProgress());
        assertEquals(MyPurchasesAction.ModifyDisabled, ship.getPrimaryAction());
        assertEquals(R.string.pending_order_card_detail_not_modifiable_pickup, ship.getStateMessageRes());
    }
}
