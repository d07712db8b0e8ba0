/*
 * Tests the add-all result screen under Robolectric: once end to end, and twice from result data
 * built in the test. The first test signs in, opens My Purchases, confirms Add all to cart on a
 * past order and captures the intent the list starts. It then checks the counts shown and, through
 * a second CartHelper, the pickup basket on the server. The other tests deliver hand-built
 * AddAllResultData through showResult(), then check the unavailable list, the hidden success line
 * and the View cart button. tap() and texts() are shared from MyPurchasesActivityTest.
 */
package com.taltelin.mobile.mypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.taltelin.mobile.mypurchases.MyPurchasesActivityTest.tap;
import static com.taltelin.mobile.mypurchases.MyPurchasesActivityTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.viewmodel.ProductViewModel;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity;
import com.taltelin.mobile.mypurchases.addallresult.AddAllResultData;
import com.taltelin.mobile.mypurchases.common.model.OrderItem;
import com.taltelin.mobile.mypurchases.common.model.ReceiptItem;
import com.taltelin.mobile.newcart.ui.CartActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The add-all result: a past order's Add all to cart, confirmed, puts its items in the
 * cart and opens the result screen with what was added and what was left over.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAllResultActivityTest extends BackendTestSupport {

    /** Opens the result screen with an intent that went through a parcel, as between processes. */
    private static Activity showResult(AddAllResultData result) {
        Intent intent = AddAllResultActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), result);
        // Writing the whole intent to a parcel and reading it back flattens and rebuilds its
        // extras, so the screen gets a rebuilt copy of the result rather than the object the test
        // made.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The write left the position at the end of the data; reading without rewinding would find
        // nothing.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool only after the new intent has been created from it.
        parcel.recycle();
        return Robolectric.buildActivity(AddAllResultActivity.class, delivered).setup().get();
    }

    @Test
    public void addingAllOfAPastOrderShowsWhatWentToTheCartAndWhatCouldNot() throws Exception {
        // The activity that signInAs returns must be finishing before the purchase list is opened.
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        Activity purchases = Robolectric.buildActivity(MyPurchasesActivity.class,
                MyPurchasesActivity.Companion.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Orders load asynchronously, so the test waits until the row for that date is shown
        // before tapping it.
        waitUntil(() -> texts(purchases).contains("December 2, 2026"));
        tap(purchases, "December 2, 2026");
        waitUntil(() -> texts(purchases).contains("Add all to cart"));

        tap(purchases, "Add all to cart");
        // Add all first asks for confirmation; only the positive button carries on.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The one-slot array lets the polling lambda keep the intent it found, since captured
        // locals must be effectively final. The screen is started only after the add completes, so
        // the intent is polled for.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(purchases).getNextStartedActivity()) != null);
        assertEquals(AddAllResultActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric only records started activities, so the captured intent is launched by hand.
        Activity result = Robolectric.buildActivity(AddAllResultActivity.class, next[0]).setup().get();

        // The paper towels (2) can be picked up; the marketplace lamp (1) ships only.
        List<String> texts = texts(result);
        assertTrue(texts.contains("2 items added to your Pickup cart"));
        assertTrue(texts.contains("1 item unavailable for Pickup"));

        // The pickup basket on the server holds the two paper towels.
        CartHelper other = new CartHelper(appRetrofit());
        other.startSync();
        // The sync is asynchronous; the test waits until the pickup fulfillable list is non-empty
        // before reading its first item.
        waitUntil(() -> !other.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).isEmpty());
        CartItem towels = other.getCartItemList(null, BasketType.FULFILLABLE, ModalityType.PICKUP).get(0);
        // One towels line with quantity 2 matches the "2 items added" line the result screen
        // showed.
        assertEquals("0001111042206", towels.getUpc());
        assertEquals(2, towels.getCartQuantity());
    }

    @Test
    public void itemsThatCouldNotBeAddedAreListedAndNothingAddedHidesTheAddedLine() {
        // A product with only a title is enough for a row; wrapped as a one-unit receipt item, it
        // yields the view model the unavailable list shows.
        EnrichedProduct product = new EnrichedProduct();
        product.setTitle("Desk Lamp");
        ProductViewModel row = new OrderItem(new ReceiptItem(product, 1, "each")).getProductViewModel(ModalityType.PICKUP);
        // With both numbers zero and one unavailable row, the header shows, the success line does
        // not, and the list holds exactly that row.
        Activity result = showResult(new AddAllResultData(0, 0, Collections.singletonList(row)));

        List<String> texts = texts(result);
        assertTrue(texts.contains(result.getString(R.string.add_all_result_unavailable_header)));
        assertFalse(texts.contains(result.getString(R.string.add_all_result_success)));
        RecyclerView list = result.findViewById(R.id.add_all_result_unavailable_items);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts.contains("Desk Lamp"));
    }

    @Test
    public void viewCartOpensTheCartInsteadOfThisScreen() {
        // With an empty unavailable list, the unavailable header stays hidden.
        Activity result = showResult(new AddAllResultData(3, 0, Collections.emptyList()));
        assertFalse(texts(result).contains(result.getString(R.string.add_all_result_unavailable_header)));

        result.findViewById(R.id.view_cart_button).performClick();

        // View cart starts the cart screen and also finishes this one, so it is not left on the
        // back stack.
        assertEquals(CartActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
