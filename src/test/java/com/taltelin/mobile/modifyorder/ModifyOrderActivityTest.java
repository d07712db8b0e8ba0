/*
 * Walks the modify-order screen through the app's own navigation. A signed-in user opens My
 * Purchases, then the order's details, then the modify action, and the intent that action starts
 * is used to build the modify activity. Each test then taps quantity, substitute, confirm, submit
 * or cancel controls and waits for the step text, totals and toolbar buttons to change. The right
 * toolbar button is the main control: it is disabled until something changes, then confirms, then
 * reads Submit Changes, then Go Home. Rows in RecyclerViews are measured and laid out again before
 * taps, because rows are only created or rebound during layout.
 */
package com.taltelin.mobile.modifyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity;
import com.taltelin.mobile.modifyorder.view.completesubpages.OrderCompleteSubPageActivity;
import com.taltelin.mobile.mypurchases.MyPurchasesActivity;
import com.taltelin.mobile.service.CancelModifyOrderService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Changing a placed pickup order, opened by the purchase details' modify action: the items'
 * quantities, the changes sent, then submitted and charged to the order's card (declined unless
 * approved), or dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderActivityTest extends BackendTestSupport {

    /**
     * My Purchases, the pickup order's details and their "Modify this order" action: the modify
     * screen it starts, for the order's store.
     */
    private Activity open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Signing in must finish the sign-in screen before My Purchases can show the signed-in
        // user's orders.
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        Activity purchases = Robolectric.buildActivity(MyPurchasesActivity.class,
                MyPurchasesActivity.Companion.buildIntent(app)).setup().get();
        tap(purchases, "Order details");
        // "Modify this order" only appears once the details have opened, which tap waits for.
        tap(purchases, "Modify this order");
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        waitUntil(() -> shadowOf(purchases).peekNextStartedActivity() != null);
        Intent started = shadowOf(purchases).getNextStartedActivity();
        assertEquals(ModifyOrderActivity.class.getName(), started.getComponent().getClassName());

        // The modify screen is built from the captured intent, so it gets exactly the extras the
        // details screen sent.
        Activity modify = Robolectric.buildActivity(ModifyOrderActivity.class, started).setup().get();
        assertEquals("From Harbor Point Market", text(modify, R.id.modify_order_store));
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        // The order's two item rows load asynchronously.
        waitUntil(() -> items.getAdapter().getItemCount() == 2);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        return modify;
    }

    /** Waits for a view showing [text], laid out at phone size, and taps it (or its clickable parent). */
    private static void tap(Activity activity, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            // Measuring exactly at 1080 by 4000 on every poll lays out any views that appeared
            // since the last poll, list rows included, so they can be found.
            root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            // The lambda runs again on each poll, so earlier matches are cleared first.
            found.clear();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText also returns views that are not shown; those are dropped so a
            // hidden copy of the text is never tapped.
            found.removeIf(view -> !view.isShown());
            return !found.isEmpty();
        });
        View view = found.get(0);
        // Text usually sits inside a clickable row. The walk stops at the first clickable
        // ancestor, or at the root if there is none, and that view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** One more orange juice, confirmed: the payment step shows the order as changed. */
    private static void addOneJuiceAndConfirm(Activity modify) throws Exception {
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        Button confirm = modify.findViewById(R.id.modify_toolbar_right_button);
        // Nothing has changed yet, so confirming is disabled.
        assertFalse(confirm.isEnabled());
        // Row 0 is the orange juice, and one increase takes the order from 3 items to 4.
        items.getChildAt(0).findViewById(R.id.modify_item_increase).performClick();
        waitUntil(confirm::isEnabled);
        assertEquals("4 items · Estimated total: $28.47", text(modify, R.id.cart_estimates));
        // Confirming sends the changes, and the step text updates once they have been priced.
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
        // Cards are declined unless this is set, so it must come before the submit tap.
        backend.setCardPaymentsApproved(true);
        modify.findViewById(R.id.modify_toolbar_right_button).performClick();
        // The charged total of $30.45 is checked as shown; it differs from the $28.47 estimate.
        waitUntil(() -> text(modify, R.id.modify_order_step_text).equals("Your order is updated: 4 items, total $30.45."));
        // The confirmation names the pickup store and leads on to what happens next.
        waitUntil(() -> modify.findViewById(R.id.order_complete_whats_next_button) != null);
        assertTrue(text(modify, R.id.order_complete_pickup_address).startsWith("Harbor Point Market"));
        modify.findViewById(R.id.order_complete_whats_next_button).performClick();
        // getNextStartedActivity consumes the intent, so the later check sees only the Go Home
        // intent.
        assertEquals(OrderCompleteSubPageActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        // After submission the right toolbar button has turned into Go Home.
        Button goHome = modify.findViewById(R.id.modify_toolbar_right_button);
        assertEquals("Go Home", goHome.getText().toString());
        goHome.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuantityChangedWhileTheChangesAreSentIsNotTaken() throws Exception {
        Activity modify = open();
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        Button confirm = modify.findViewById(R.id.modify_toolbar_right_button);
        items.getChildAt(0).findViewById(R.id.modify_item_increase).performClick();
        waitUntil(confirm::isEnabled);
        // The confirm tap starts sending, and the increase below is made before sending finishes.
        confirm.performClick();
        // One more juice while the changes are still being sent: not taken, as it would not be sent.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.getChildAt(0).findViewById(R.id.modify_item_increase).performClick();
        // Still 4 items, because the extra tap was refused; the step text that follows shows 4
        // were sent.
        assertEquals("4 items · Estimated total: $28.47", text(modify, R.id.cart_estimates));
        waitUntil(() -> text(modify, R.id.modify_order_step_text).startsWith("Your order now has 4 items, estimated $28.47"));
    }

    @Test
    public void aDeclinedCardKeepsTheChangesToSubmitAgain() throws Exception {
        Activity modify = open();
        addOneJuiceAndConfirm(modify);
        // Without card approval the backend declines the card, and the button keeps Submit Changes
        // so the same changes can be sent again.
        modify.findViewById(R.id.modify_toolbar_right_button).performClick();
        waitUntil(() -> text(modify, R.id.modify_order_error).contains("declined"));
        assertEquals("Submit Changes", ((Button) modify.findViewById(R.id.modify_toolbar_right_button)).getText().toString());
    }

    @Test
    public void cancellingDropsTheChangesOnTheServiceAndCloses() throws Exception {
        Activity modify = open();
        addOneJuiceAndConfirm(modify);
        // The left toolbar button cancels, and dropping the changes is left to a started service.
        modify.findViewById(R.id.modify_toolbar_left_button).performClick();
        Intent drop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CancelModifyOrderService.class.getName(), drop.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the captured intent is
        // handed to the service here; the activity is expected to finish afterwards.
        Robolectric.buildIntentService(CancelModifyOrderService.class, drop).create().handleIntent();
        waitUntil(modify::isFinishing);
    }

    @Test
    public void aPreferredSubstituteFoundBySearchIsKeptWithTheItemAndSent() throws Exception {
        Activity modify = open();
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        // Row 0 starts with no substitute chosen.
        assertEquals("Substitute: Do Not Substitute",
                ((TextView) items.getChildAt(0).findViewById(R.id.modify_item_substitute)).getText().toString());
        items.getChildAt(0).findViewById(R.id.modify_item_choose_substitute).performClick();
        // Lets the substitute picker appear before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Preferred substitute for Orange Juice 52 oz", text(modify, R.id.modify_order_substitute_for));
        // The catalog has nothing like the juice; the picker's search finds a substitute in it.
        waitUntil(() -> modify.findViewById(R.id.preferred_sub_search_loading_view).getVisibility() == View.GONE);
        EditText search = modify.findViewById(R.id.modify_order_substitute_search);
        search.setText("almond");
        // The picker's search runs on IME_ACTION_SEARCH.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = modify.findViewById(R.id.preferred_sub_search_results);
        // Exactly one catalog item matches "almond".
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        results.getChildAt(0).findViewById(R.id.choose_this_item_btn).performClick();
        // Choosing the item returns to the item list, which is checked to be visible below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, items.getVisibility());
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        assertEquals("Substitute: Almond Milk Unsweetened",
                ((TextView) items.getChildAt(0).findViewById(R.id.modify_item_substitute)).getText().toString());
        Button confirm = modify.findViewById(R.id.modify_toolbar_right_button);
        waitUntil(confirm::isEnabled);
        confirm.performClick();
        // A substitute leaves quantities alone, so the changes sent still hold 3 items, estimated
        // at $23.48.
        waitUntil(() -> text(modify, R.id.modify_order_step_text).startsWith("Your order now has 3 items, estimated $23.48"));
    }

    @Test
    public void anOrderLeftWithNoItemsCantBeConfirmed() throws Exception {
        Activity modify = open();
        RecyclerView items = modify.findViewById(R.id.modify_order_items);
        // The order starts with 3 items over 2 rows, so three decreases per row always reach zero
        // in both; the final 0-item total shows that any extra taps stay at zero.
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < 3; i++) {
                // Each decrease rebinds the rows, so the looper is drained and the list laid out
                // again before the next tap looks up its button.
                shadowOf(Looper.getMainLooper()).idle();
                items.measure(0, 0);
                items.layout(0, 0, 1000, 2000);
                items.getChildAt(row).findViewById(R.id.modify_item_decrease).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 items · Estimated total: $0.00", text(modify, R.id.cart_estimates));
        // With no items, confirming stays disabled and the step text asks for quantity changes
        // again.
        assertFalse(modify.findViewById(R.id.modify_toolbar_right_button).isEnabled());
        assertTrue(text(modify, R.id.modify_order_step_text).startsWith("Change the quantities"));
    }
}
