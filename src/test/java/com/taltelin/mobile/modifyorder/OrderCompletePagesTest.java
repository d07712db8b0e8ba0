/*
 * Opens each order-complete sub-page through its own intent builder, with no backend. The text
 * shown is compared with the app's string resources or with the banner's support phone. The
 * fulfillment type passed in decides which copy is checked on the payment and what's-next pages.
 */
package com.taltelin.mobile.modifyorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modifyorder.view.completesubpages.OrderCompleteSubPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order-complete pages, opened the way the order-complete screen opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCompletePagesTest {

    /**
     * Expected text is read from resources, so changing the wording of a string needs no test
     * change.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePaymentPageExplainsWhenADeliveryOrderIsCharged() {
        // Built with HOME_DELIVERY, so the payment text must be the delivery variant.
        Activity activity = Robolectric.buildActivity(OrderCompleteSubPageActivity.class,
                OrderCompleteSubPageActivity.buildIntentForPayment(app, FulfillmentType.HOME_DELIVERY)).setup().get();
        assertEquals(app.getString(R.string.checkout_order_complete_payment_delivery), text(activity, R.id.payment_text));
    }

    @Test
    public void theQuestionsPageOffersTheBannersSupportNumber() {
        Activity activity = Robolectric.buildActivity(OrderCompleteSubPageActivity.class,
                OrderCompleteSubPageActivity.buildIntentForFaq(app)).setup().get();
        // The expected phone comes from the app context's banner rather than a literal, so the
        // check follows whichever banner the test app is configured with.
        String phone = ((TaltelinContextProvider) app).getTaltelinContext().getBanner().getSupportPhone();
        assertTrue(text(activity, R.id.order_complete_questions_text).contains(phone));
    }

    @Test
    public void theWhatsNextPageDependsOnHowTheOrderIsFulfilled() {
        // Ship-to-home must show the ship copy as the main what's-next text.
        Activity ship = Robolectric.buildActivity(OrderCompleteSubPageActivity.class,
                OrderCompleteSubPageActivity.buildIntentForWhatsNext(app, FulfillmentType.SHIP_TO_HOME)).setup().get();
        assertEquals(app.getString(R.string.whats_next_ship_copy), text(ship, R.id.whats_next_main_text));
    }
}
