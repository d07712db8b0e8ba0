/*
 * Robolectric tests of the weekly ad item screen as a deep link opens it. The @Before method
 * stores a preferred store. Then open builds the activity from a weekly ad id and an item id
 * through WeeklyAdItemDetailsActivity.build and returns one of its views. The title is filled only
 * after a background lookup, so each test waits until it has text before asserting.
 */
package com.taltelin.mobile.circular.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weekly ad item screen started with the ids of a weekly ad and of its item, as
 * the weekly ad item deep link builds it: the item is looked up for the preferred store.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdItemDetailsActivityTest extends BackendTestSupport {

    /**
     * Runs before each test, because the item is looked up for the preferred store. "02100412" is
     * the "021" division followed by store "00412".
     */
    @Before
    public void preferStore() {
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
    }

    /**
     * Only the requested view is returned. A test that needs more views reaches the activity
     * through that view's context.
     */
    private static TextView open(long weeklyAdId, long itemId, int viewId) {
        Activity activity = Robolectric.buildActivity(WeeklyAdItemDetailsActivity.class, WeeklyAdItemDetailsActivity.build(
                RuntimeEnvironment.getApplication(), null, weeklyAdId, itemId, new WeeklyAdAnalytics())).setup().get();
        return activity.findViewById(viewId);
    }

    @Test
    public void showsTheItemOfTheWeeklyAd() throws Exception {
        TextView title = open(7001L, 700103L, R.id.weekly_ad_item_title);
        // The title starts empty and is filled when the lookup ends, so any text at all marks the
        // load as finished.
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Bananas", title.getText().toString());
        TextView price = ((Activity) title.getContext()).findViewById(R.id.weekly_ad_item_price);
        assertEquals("$0.49/lb", price.getText().toString());
    }

    @Test
    public void anItemTheWeeklyAdDoesNotHaveIsNoLongerOffered() throws Exception {
        // Weekly ad 7001 has no item 799999, so the title shows the not-offered message instead of
        // staying empty. The same text-length wait therefore still ends.
        TextView title = open(7001L, 799999L, R.id.weekly_ad_item_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("This weekly ad item is no longer offered.", title.getText().toString());
    }
}
