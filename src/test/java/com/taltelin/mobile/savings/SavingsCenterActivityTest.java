/*
 * Exercises the savings center: each coupon card shows Clip or Unclip depending on whether the
 * signed-in shopper's card already holds that coupon, and the cash back card is shown only to a
 * signed-in shopper. Before the screen is built, the first test sets a preferred store and clips a
 * coupon through the coupon web service adapter. It later reads the card back through the same
 * adapter to see the effect of an unclip on the server. Cards are found by measuring and laying
 * out the coupon RecyclerView by hand, so that its children are bound before they are searched.
 */
package com.taltelin.mobile.savings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.coupon.view.CouponActivity;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.savings.landing.view.SavingsCenterActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The savings center, started by intent (the in-store Coupons option that opens it is not built). */
@RunWith(RobolectricTestRunner.class)
public class SavingsCenterActivityTest extends BackendTestSupport {

    /**
     * Header text of the coupon clipped in the first test; cards are matched on this text.
     */
    private static final String MILK = "Save $0.50 on any gallon of milk";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application is cast to TaltelinContextProvider to reach the context that the coupon
     * service calls take.
     */
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    /** The card of the coupon [title], the row laid out on a phone-sized screen. */
    private static View card(SavingsCenterActivity screen, String title) {
        RecyclerView row = screen.findViewById(R.id.savings_center_coupons);
        // An exact width of 2000 and a height of at most 1920 let the row bind as many cards as
        // fit; a card laid out past that height is not a child and would not be found.
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 2000, row.getMeasuredHeight());
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (((TextView) child.findViewById(R.id.carousel_item_header_text)).getText().toString().equals(title)) {
                return child;
            }
        }
        // Only bound children are searched, so a coupon that is never bound fails here.
        throw new AssertionError("No card " + title);
    }

    private static String action(SavingsCenterActivity screen, String title) {
        return ((Button) card(screen, title).findViewById(R.id.coupon_action_button)).getText().toString();
    }

    /**
     * Returns the ids of the coupons the service reports on the card for "00412" and "021", the
     * same pair the preferred store uses.
     */
    private List<String> onCard() {
        List<String> ids = new ArrayList<>();
        try {
            for (Coupon coupon : new CouponWebServiceAdapter(appRetrofit())
                    .getCouponsForPlusCard(taltelinContext, "00412", "021").getCoupons()) {
                ids.add(coupon.getId());
            }
        } catch (ApplicationException e) {
            // The checked exception is rethrown unchecked so that onCard can be called inside a
            // waitUntil condition.
            throw new AssertionError(e);
        }
        return ids;
    }

    @Test
    public void everyCouponShowsWhetherItIsOnTheCardAndIsTakenOffThere() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // The store id "02100412" is "021" followed by "00412", the pair that onCard passes.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        // Clips coupon 1001 before the screen loads, so the milk card starts as Unclip.
        new CouponWebServiceAdapter(appRetrofit()).addCouponsToCard(taltelinContext, "1001");
        SavingsCenterActivity screen = Robolectric.buildActivity(SavingsCenterActivity.class).setup().get();
        // The wait is on the adapter's count of three, because cards are bound only when card lays
        // the row out.
        waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.savings_center_coupons)).getAdapter().getItemCount() == 3);

        assertEquals("Unclip", action(screen, MILK));
        assertEquals("Clip", action(screen, "Save $0.25 on bananas"));

        card(screen, MILK).findViewById(R.id.coupon_action_button).performClick();
        // The wait is on the server rather than the button, so the label read after it reflects a
        // finished unclip.
        waitUntil(() -> onCard().isEmpty());
        assertEquals("Clip", action(screen, MILK));

        // Tapping the card body, not its action button, opens the coupon detail screen.
        card(screen, MILK).findViewById(R.id.sc_carousel_item_card_view).performClick();
        assertEquals(CouponActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCashBackCardShowsTheSignedInShoppersBalance() throws Exception {
        // Built before signInAs, so this screen sees no shopper.
        SavingsCenterActivity signedOut = Robolectric.buildActivity(SavingsCenterActivity.class).setup().get();
        assertFalse(signedOut.findViewById(R.id.savings_center_cash_back)
                .findViewById(R.id.sc_carousel_item_card_view).isShown());

        signInAs("jane.doe@example.com", "Password1!");
        SavingsCenterActivity screen = Robolectric.buildActivity(SavingsCenterActivity.class).setup().get();
        View card = screen.findViewById(R.id.savings_center_cash_back);
        // The balance arrives after a load, so the test waits until the card is shown before
        // reading it.
        waitUntil(() -> card.findViewById(R.id.sc_carousel_item_card_view).isShown());
        assertEquals("Cash Back", ((TextView) card.findViewById(R.id.carousel_item_header_text)).getText().toString());
        assertEquals("Cash Back Balance: $25.00",
                ((TextView) card.findViewById(R.id.carousel_item_description_text)).getText().toString());
    }
}
