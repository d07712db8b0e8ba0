/*
 * Robolectric tests that open the weekly ad screen and read what it lists. Each test first stores
 * a preferred store, or leaves none set. It then builds the activity from a plain intent or from
 * WeeklyAdCircularsActivity.build, waits for the screen's own background load, and reads the rows
 * of the single RecyclerView. The same list shows the circulars and then a circular's items, so a
 * row click or a back press changes what that one view holds. Each check must therefore wait for
 * the load again before reading.
 */
package com.taltelin.mobile.circular.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.preferredstore.PreferredStoreActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weekly ad screen, started as the home quick navigation starts it (a plain
 * intent) and as the weekly ad deep links build it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdCircularsActivityTest extends BackendTestSupport {

    /**
     * The full store number is "021" followed by storeNumber, so "00412" gives "02100412". This
     * keeps it consistent with the separate "021" and storeNumber fields passed beside it.
     */
    private static void preferStore(String name, String storeNumber) {
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                name, new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "021" + storeNumber, "021", storeNumber, 39.152, -84.598));
    }

    /**
     * The wait needs both conditions. After a circular is clicked the list still shows the two
     * circulars until the items arrive, so a count of 2 alone would pass before the items load.
     * Waiting for the loading view to be GONE as well closes that gap.
     */
    private static RecyclerView loaded(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.weekly_ad_list);
        waitUntil(() -> list.getAdapter().getItemCount() == count
                && activity.findViewById(R.id.weekly_ad_loading).getVisibility() == View.GONE);
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // pass findViewHolderForAdapterPosition returns null and row would throw. The 1080 by 1920
        // size is large enough to hold both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Only positions laid out by loaded have a view holder, so call this after loaded and only for
     * rows that fit.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.weekly_ad_row_title)).getText().toString();
    }

    @Test
    public void listsTheStoresCircularsThenACircularsItemsThenAnItemsDetails() throws Exception {
        // Oak Hill Market, store "00412", has two circulars, and the primary one is expected
        // first.
        preferStore("Oak Hill Market", "00412");
        // A plain intent with no extras, the way the home quick navigation starts the screen.
        Activity activity = Robolectric.buildActivity(WeeklyAdCircularsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeeklyAdCircularsActivity.class)).setup().get();
        RecyclerView list = loaded(activity, 2);
        assertEquals("Weekly ads of Oak Hill Market",
                ((TextView) activity.findViewById(R.id.weekly_ad_heading)).getText().toString());
        // The primary circular comes first.
        assertEquals("This Week's Deals", title(list, 0));
        assertEquals("Pantry Stock-Up", title(list, 1));

        // Clicking the second circular, "Pantry Stock-Up", replaces the list with its items, which
        // also number two.
        row(list, 1).performClick();
        list = loaded(activity, 2);
        assertEquals("Spaghetti Pasta, 16 oz", title(list, 0));
        // The subtitle joins the offer and the category name with a middle dot.
        assertEquals("4 for $4 · Pasta", ((TextView) row(list, 0).findViewById(R.id.weekly_ad_row_subtitle)).getText().toString());

        // Clicking an item does not change the list; it starts the details screen and passes the
        // whole item as a parcelable extra.
        row(list, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeeklyAdItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        WeeklyAdItem item = details.getParcelableExtra("extraWeeklyAdItem");
        assertEquals("Creamy Peanut Butter, 16 oz", item.getTitle());
        assertEquals(302L, item.getCategoryId());

        // Back from the items returns to the circulars.
        activity.onBackPressed();
        // Back reloads the circulars into the same list, so the test waits for the load again
        // before reading.
        assertEquals("This Week's Deals", title(loaded(activity, 2), 0));
    }

    @Test
    public void aDeepLinkToThePrimaryCircularsCategoryShowsOnlyThatCategory() throws Exception {
        preferStore("Lakeside Market", "00507");
        // No weekly ad id but category 201, the form a primary-circular category link produces.
        // The heading then shows the circular's title instead of the store name.
        Activity activity = Robolectric.buildActivity(WeeklyAdCircularsActivity.class,
                WeeklyAdCircularsActivity.build(RuntimeEnvironment.getApplication(), null, false, null, 201L)).setup().get();
        RecyclerView list = loaded(activity, 2);
        assertEquals("This Week's Deals", ((TextView) activity.findViewById(R.id.weekly_ad_heading)).getText().toString());
        assertEquals("Bananas", title(list, 0));
        assertEquals("Gala Apples, 3 lb bag", title(list, 1));
    }

    @Test
    public void aCircularThatDoesNotRunInTheStoreHasNoItems() throws Exception {
        preferStore("Lakeside Market", "00507");
        // This overload takes the weekly ad id 7002, a circular that Lakeside Market does not run,
        // so the list never fills.
        Activity activity = Robolectric.buildActivity(WeeklyAdCircularsActivity.class,
                WeeklyAdCircularsActivity.build(RuntimeEnvironment.getApplication(), null, false, 7002L)).setup().get();
        TextView message = activity.findViewById(R.id.weekly_ad_message);
        // The test waits on the message instead of the list, because an empty result shows the
        // message and leaves the adapter with nothing to count.
        waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No items in this weekly ad.", message.getText().toString());
    }

    @Test
    public void withoutAPreferredStoreItOpensTheStorePickerThatComesBackHere() {
        // No preferred store is set in this test, so the screen shows the choose-store message
        // without loading anything.
        Activity activity = Robolectric.buildActivity(WeeklyAdCircularsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeeklyAdCircularsActivity.class)).setup().get();
        assertEquals("Choose a store to see its weekly ad.",
                ((TextView) activity.findViewById(R.id.weekly_ad_message)).getText().toString());
        activity.findViewById(R.id.weekly_ad_choose_store).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferredStoreActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives this activity's class name as its destination, which is how it
        // returns here once a store is chosen.
        assertEquals(WeeklyAdCircularsActivity.class.getName(), picker.getStringExtra("EXTRA_DESTINATION_CLASS_NAME"));
    }
}
