/*
 * Opens CouponActivity with the intent its build methods make, and checks loading, clipping, the
 * My Coupons tab and the search text. loadedList waits for a non-empty list and lays it out once.
 * Later reads go through relaid, which lays it out again so that rebound rows can be found.
 * Clipping needs a signed-in customer and a preferred store, and the second test shows the clipped
 * state is read back when the screen opens again.
 */
package com.taltelin.mobile.coupon.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.coupon.common.tab.model.CouponTabType;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupons screen, started with the intent the home quick navigation builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends BackendTestSupport {

    /**
     * A null searchText opens the unfiltered list.
     */
    private static Activity open(String searchText) {
        return Robolectric.buildActivity(CouponActivity.class,
                CouponActivity.build(RuntimeEnvironment.getApplication(), searchText)).setup().get();
    }

    /**
     * The wait needs at least one coupon, so a search that matches nothing must not use this
     * helper.
     */
    private static RecyclerView loadedList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.coupon_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Button clipButton(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.coupon_item_clip);
    }

    @Test
    public void clipsACouponToTheCardAndTakesItOffAgain() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        RecyclerView list = loadedList(open(null));
        // The preferred store has three coupons.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Save $0.50 on any gallon of milk", ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.coupon_item_description)).getText().toString());
        assertEquals("Clip", clipButton(list, 0).getText().toString());

        clipButton(list, 0).performClick();
        // The text changes only after the clip call completes; relaid re-lays out on each check so
        // the updated holder is found.
        waitUntil(() -> "Unclip".contentEquals(relaid(list, 0).getText()));

        // Opened again, the screen reads the clip back from the card.
        RecyclerView again = loadedList(open(null));
        waitUntil(() -> "Unclip".contentEquals(relaid(again, 0).getText()));
        clipButton(again, 0).performClick();
        waitUntil(() -> "Clip".contentEquals(relaid(again, 0).getText()));
    }

    @Test
    public void aCouponUnclippedOnTheMyCouponsTabLeavesThatTab() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        RecyclerView all = loadedList(open(null));
        clipButton(all, 0).performClick();
        waitUntil(() -> "Unclip".contentEquals(relaid(all, 0).getText()));

        // Opens the My Coupons tab directly, with no search text and both flags false.
        RecyclerView mine = loadedList(Robolectric.buildActivity(CouponActivity.class, CouponActivity.build(
                RuntimeEnvironment.getApplication(), null, null, false, false, CouponTabType.MyCoupons)).setup().get());
        // The count is taken before unclipping; an unclipped coupon leaves this tab, so the list
        // shrinks by one.
        int clipped = mine.getAdapter().getItemCount();
        assertEquals("Unclip", clipButton(mine, 0).getText().toString());
        clipButton(mine, 0).performClick();
        waitUntil(() -> mine.getAdapter().getItemCount() == clipped - 1);
    }

    @Test
    public void aSearchTextKeepsOnlyTheCouponsThatMentionIt() throws Exception {
        // "EGGS" in capitals matches "eggs" in the description, so the match ignores case.
        RecyclerView list = loadedList(open("EGGS"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Save $1.00 on two dozen eggs", ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.coupon_item_description)).getText().toString());
    }

    @Test
    public void aSearchThatMatchesNothingSaysSo() throws Exception {
        // The list is empty here, so the test waits for the message view instead of the list.
        Activity activity = open("caviar");
        TextView message = activity.findViewById(R.id.coupon_message);
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.coupons_none), message.getText().toString());
    }

    /**
     * Lays the list out again, as text does in CouponDetailListTest, then returns the clip button
     * at that position.
     */
    private static Button relaid(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return clipButton(list, position);
    }
}
