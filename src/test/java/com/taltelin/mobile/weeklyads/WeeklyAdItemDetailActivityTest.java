/*
 * Opens WeeklyAdItemDetailActivity through both of its intent builders. One carries a WeeklyAdItem
 * inside a wrapper and is shown at once. The other carries ids that are looked up in the preferred
 * store's weekly ad on the test backend, so that test waits for the title to fill. An id the
 * lookup doesn't find puts a no-longer-offered message in the title.
 */
package com.taltelin.mobile.weeklyads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older weekly-ad item screen, started by intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdItemDetailActivityTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private static TextView title(Activity screen) {
        return screen.findViewById(R.id.weekly_ad_item_title);
    }

    /**
     * setup() runs create, start and resume, so views are bound before a test reads them.
     */
    private Activity open(Intent intent) {
        return Robolectric.buildActivity(WeeklyAdItemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theItemItIsGivenIsShownWithItsPriceAndDates() {
        WeeklyAdItem item = new WeeklyAdItem(700103L, 201L, null, null, new Date(1_800_000_000_000L),
                new Date(1_799_000_000_000L), null, null, "Bananas", "0000000004011",
                Collections.singletonList("0000000004011"), "$0.49/lb", false, "7001", "700103", 7001L);
        // The wrapped item is shown straight from the intent, so its title and price can be read
        // without waiting.
        Activity screen = open(WeeklyAdItemDetailActivity.buildItemDetailIntent(
                app, new WeeklyAdItemWrapper(item), new WeeklyAdAnalytics()));
        assertEquals("Bananas", title(screen).getText().toString());
        assertEquals("$0.49/lb", ((TextView) screen.findViewById(R.id.weekly_ad_item_price)).getText().toString());
    }

    @Test
    public void byIdsTheItemIsLookedUpInThePreferredStoresWeeklyAd() throws Exception {
        // The lookup by ids uses the preferred store's weekly ad, so a store has to be set before
        // the screen opens.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        Activity screen = open(WeeklyAdItemDetailActivity.buildItemDetailIntent(app, 7001L, 700103L, new WeeklyAdAnalytics()));
        // The title starts empty and fills only when the asynchronous lookup finishes.
        waitUntil(() -> title(screen).getText().length() > 0);
        assertEquals("Bananas", title(screen).getText().toString());

        // Item 799999 isn't in that ad, and the title shows the unavailable message instead of
        // staying empty.
        Activity unknown = open(WeeklyAdItemDetailActivity.buildItemDetailIntent(app, 7001L, 799999L, new WeeklyAdAnalytics()));
        waitUntil(() -> title(unknown).getText().length() > 0);
        assertEquals("This weekly ad item is no longer offered.", title(unknown).getText().toString());
    }
}
