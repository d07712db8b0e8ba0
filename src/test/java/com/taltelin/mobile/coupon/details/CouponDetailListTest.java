/*
 * Opens CouponActivity on a single coupon's detail page, the way a coupon link does, and reads the
 * rows of its coupon_list. The list waits for an exact row count. Row lookups go through text,
 * which lays the list out again first, because RecyclerView only has view holders for rows it has
 * laid out. One test clips the coupon from its header row, one expands and collapses the terms,
 * and one covers a coupon with no products at the chosen store.
 */
package com.taltelin.mobile.coupon.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.coupon.view.CouponActivity;
import com.taltelin.mobile.digitalcoupons.domain.CouponId;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon detail list: a coupon's own page (as a coupon link opens it) heads with the
 * coupon, clips it from there, expands its terms, and lists the products it applies to at the
 * preferred store.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailListTest extends BackendTestSupport {

    /**
     * The coupon id comes from the caller, the two flags are true and the last argument is null.
     * relaid sits inside the wait condition, so the list is laid out on every check that sees the
     * right count, and holders exist as soon as the wait ends.
     */
    private static RecyclerView details(String couponId, int rows) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(CouponActivity.class, CouponActivity.buildForDetails(
                RuntimeEnvironment.getApplication(), new CouponId(couponId), true, true, null)).setup().get();
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        waitUntil(() -> list.getAdapter().getItemCount() == rows && relaid(list));
        return list;
    }

    /**
     * A measure spec of 0 means unspecified, and the fixed 1080x1920 frame gives the rows room to
     * be bound. It returns true so it can be chained with && in a wait condition.
     */
    private static boolean relaid(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return true;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        relaid(list);
        // Returns a null holder for a position that is not laid out, which ends the test with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The qualifying products row depends on a preferred store; this sets Oak Hill Market,
     * division "021", store "00412".
     */
    private static void shopAtOakHill() {
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
    }

    @Test
    public void aCouponsPageListsItsProductsAndClipsIt() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        shopAtOakHill();
        // The coupon, the products' heading, then its two milks.
        RecyclerView list = details("1001", 4);
        assertEquals("Qualifying products", text(list, 1, R.id.coupon_qfp_header_text).getText().toString());
        assertEquals("Whole Milk 1 gal", text(list, 2, R.id.item_name).getText().toString());
        assertEquals("2% Reduced Fat Milk 1/2 gal", text(list, 3, R.id.item_name).getText().toString());
        // The expiry is shown as month/day/two-digit year.
        assertEquals("Expires 01/31/27", text(list, 0, R.id.coupon_detail_expiration).getText().toString());

        TextView action = text(list, 0, R.id.coupon_action_button);
        assertEquals("Clip", action.getText().toString());
        action.performClick();
        // Clipping finishes after a backend call, so the test waits for the button text rather
        // than checking it right after the click.
        waitUntil(() -> "Unclip".contentEquals(text(list, 0, R.id.coupon_action_button).getText()));
    }

    @Test
    public void moreDetailsShowsTheTermsAndLessDetailsHidesThem() throws Exception {
        // With no sign-in and no store, this coupon's page has two rows.
        RecyclerView list = details("1002", 2);
        TextView terms = text(list, 0, R.id.coupon_detail_long_description);
        // The long description is hidden until the expand control is clicked.
        assertFalse(terms.isShown());

        text(list, 0, R.id.coupon_detail_expand_collapse).performClick();
        waitUntil(() -> text(list, 0, R.id.coupon_detail_long_description).getVisibility() == View.VISIBLE);
        assertEquals("Buy two dozen eggs in one transaction and save a dollar.",
                text(list, 0, R.id.coupon_detail_long_description).getText().toString());
        assertEquals("Limit one per transaction.", text(list, 0, R.id.coupon_default_legal_code).getText().toString());
        assertEquals("Less details", text(list, 0, R.id.coupon_detail_expand_collapse).getText().toString());

        text(list, 0, R.id.coupon_detail_expand_collapse).performClick();
        waitUntil(() -> text(list, 0, R.id.coupon_detail_long_description).getVisibility() == View.GONE);
        // Once collapsed, the row still lists the coupon's programs.
        assertTrue(text(list, 0, R.id.coupon_detail_programs).getText().toString().contains("Farm Fresh"));
    }

    @Test
    public void aCouponThatNamesNoProductsSaysSo() throws Exception {
        shopAtOakHill();
        // A store is chosen, yet the second row is a message because this coupon names no
        // products.
        RecyclerView list = details("1003", 2);
        assertEquals("No products to show for this coupon", text(list, 1, R.id.coupon_qfp_message_text).getText().toString());
    }
}
