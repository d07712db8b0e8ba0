/*
 * Follows coupon links the way the system delivers them, as an ACTION_VIEW intent to
 * DeepLinkingActivity. Robolectric records started services and activities without running them,
 * so follow runs the bootstrap service by hand, idles the main looper and then launches the
 * CouponActivity intent the entry screen started. That intent must target CouponActivity. follow
 * waits for an exact row count and lays the list out so rows can be read. The links cover a single
 * coupon, a category and the clipped coupons.
 */
package com.taltelin.mobile.coupon.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Coupon links (CouponRouter): opened as the system opens a link, through the deep-link screen,
 * they lead to the coupons screen showing one coupon, a category's coupons or the clipped ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponLinkTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The coupons screen the link leads to, with its list once loaded. */
    private RecyclerView follow(String link, int count) throws InterruptedException {
        DeepLinkingActivity entry = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The entry screen starts BootstrapFeaturesIntentService; the test takes that intent and
        // calls handleIntent itself, and idling lets the entry screen act on the result and start
        // its route.
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();
        ShadowLooper.idleMainLooper();
        Intent route = shadowOf(entry).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), route.getComponent().getClassName());
        Activity coupons = Robolectric.buildActivity(CouponActivity.class, route).setup().get();
        RecyclerView list = coupons.findViewById(R.id.coupon_list);
        // An exact count, so a route that shows the wrong set of coupons stalls here instead of
        // passing.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String description(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.coupon_item_description)).getText().toString();
    }

    @Test
    public void aCouponLinkShowsThatCouponsDetails() throws Exception {
        // The coupon's row, then (with no store chosen) the word to choose one for its products.
        RecyclerView list = follow("taltelin://coupons/coupon/1002", 2);
        // A single-coupon link opens the details page, whose header row uses the detail title
        // view.
        assertEquals("Coupon details", ((Activity) list.getContext()).getTitle().toString());
        assertEquals("Save $1.00 on two dozen eggs", ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.coupon_detail_title)).getText().toString());
        assertEquals("Choose a store to see the products this coupon applies to", ((TextView) list
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coupon_qfp_message_text)).getText().toString());
    }

    @Test
    public void aCategoryLinkShowsTheCategorysCoupons() throws Exception {
        // The produce category holds one coupon.
        RecyclerView list = follow("taltelin://coupons/coupon/category/produce", 1);
        assertEquals("Save $0.25 on bananas", description(list, 0));
    }

    @Test
    public void theMyCouponsLinkShowsOnlyTheClippedCoupons() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        RecyclerView all = follow("taltelin://coupons/coupon", 3);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coupon_item_clip).performClick();
        // relayout returns false, so when the button does not yet read "Unclip" the list is laid
        // out again and the wait keeps going; the text is checked before each new layout.
        waitUntil(() -> "Unclip".contentEquals(((TextView) all.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.coupon_item_clip)).getText()) || relayout(all));

        // After one clip, the My Coupons link lists only that coupon.
        RecyclerView mine = follow("taltelin://coupons/mycoupon", 1);
        assertEquals("Save $0.50 on any gallon of milk", description(mine, 0));
    }

    /**
     * Returns false, unlike the true-returning helpers in the other coupon tests, so it can follow
     * || without ending the wait.
     */
    private static boolean relayout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return false;
    }
}
