package com.taltelin.mobile.modifyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity;
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails;
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi;
import com.taltelin.mobile.service.CancelModifyOrderService;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing a placed pickup order, opened as the purchase details' modify action opens it: the
 * items' quantities, the changes sent, then submitted and charged to the order's card (declined
 * unless approved), or dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderActivityTest extends BackendTestSupport {

    private Activity open() throws Exception {
        PurchaseDetails order = appRetrofit().create(MyPurchasesApi.class)
                .getOrderDetails("PU-2001").execute().body().toPurchaseDetails();
        TaltelinStore store = new TaltelinStore("Elm Street Market",
                new Address("15 Elm Street", null, "Riverton", "OH", "45202"),
                "taltelin", "01400123", "014", "00123", 39.1, -84.5);
        Activity modify = Robolectric.buildActivity(ModifyOrderActivity.class,
                ModifyOrderActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), order, store)).setup().get();
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        waitUntil(() -> items.getAdapter().getItemCount() == 2);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        return modify;
    }

    /** One more orange juice, confirmed: the payment step shows the order as changed. */
    private static void addOneJuiceAndConfirm(Activity modify) throws Exception {
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        Button confirm = modify.findViewById(R.id.modify_toolbar_right_button);
        assertFalse(confirm.isEnabled());
        items.getChildAt(0).findViewById(R.id.modify_item_increase).performClick();
        waitUntil(confirm::isEnabled);
        assertEquals("4 items · Estimated total: $28.47", text(modify, R.id.cart_estimates));
        confirm.performClick();
        waitUntil(() -> text(modify, R.id.modify_order_step_text).startsWith("Your order now has 4 items, estimated $28.47"));
        assertEquals("Submit Changes", confirm.getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theChangedOrderIsSubmittedAndCharged() throws Exception {
        Activity modify = open();
        addOneJuiceAndConfirm(modify);
        backend.setCardPaymentsApproved(true);
        modify.findViewById(R.id.modify_toolbar_right_button).performClick();
        waitUntil(() -> text(modify, R.id.modify_order_step_text).equals("Your order is updated: 4 items, total $30.45."));
        Button goHome = modify.findViewById(R.id.modify_toolbar_right_button);
        assertEquals("Go Home", goHome.getText().toString());
        goHome.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeclinedCardKeepsTheChangesToSubmitAgain() throws Exception {
        Activity modify = open();
        addOneJuiceAndConfirm(modify);
        modify.findViewById(R.id.modify_toolbar_right_button).performClick();
        waitUntil(() -> text(modify, R.id.modify_order_error).contains("declined"));
        assertEquals("Submit Changes", ((Button) modify.findViewById(R.id.modify_toolbar_right_button)).getText().toString());
    }

    @Test
    public void cancellingDropsTheChangesOnTheServiceAndCloses() throws Exception {
        Activity modify = open();
        addOneJuiceAndConfirm(modify);
        modify.findViewById(R.id.modify_toolbar_left_button).performClick();
        Intent drop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CancelModifyOrderService.class.getName(), drop.getComponent().getClassName());
        Robolectric.buildIntentService(CancelModifyOrderService.class, drop).create().handleIntent();
        waitUntil(modify::isFinishing);
    }

    @Test
    public void anOrderLeftWithNoItemsCantBeConfirmed() throws Exception {
        Activity modify = open();
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                items.measure(0, 0);
                items.layout(0, 0, 1000, 2000);
                items.getChildAt(row).findViewById(R.id.modify_item_decrease).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 items · Estimated total: $0.00", text(modify, R.id.cart_estimates));
        assertFalse(modify.findViewById(R.id.modify_toolbar_right_button).isEnabled());
        assertTrue(text(modify, R.id.modify_order_step_text).startsWith("Change the quantities"));
    }
}
