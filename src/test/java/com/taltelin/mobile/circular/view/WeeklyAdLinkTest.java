/*
 * Follows weekly ad links through the deep-link entry screen and checks the activity each link
 * reaches. follow starts DeepLinkingActivity with a VIEW intent for the link and runs the
 * BootstrapFeaturesIntentService the entry screen started. It then idles the main looper and
 * returns the activity the entry screen started next. The tests compare that intent's target class
 * and extras for each link form. For an item link they also open the target to see the item load.
 */
package com.taltelin.mobile.circular.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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
 * Weekly ad links (WeeklyAdsRouter), opened as the system opens a link, through the deep-link
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdLinkTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric records a started service but does not run it, so the service is built from the
     * recorded intent and handled by hand. Idling the main looper afterwards runs work posted to
     * the main thread before the started activity is read.
     */
    private Intent follow(String link) {
        DeepLinkingActivity entry = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();
        ShadowLooper.idleMainLooper();
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void anItemLinkOpensTheItemOfThatWeeklyAd() throws Exception {
        // The item screen looks its item up for the preferred store, so this link needs one stored
        // before it is followed.
        new StoreManagerComponent(app).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        // The path circular/7001/item/700103 names both the weekly ad and the item.
        Intent route = follow("taltelin://circulars/circular/7001/item/700103");
        assertEquals(WeeklyAdItemDetailsActivity.class.getName(), route.getComponent().getClassName());
        // The routed intent is used unchanged, so the screen reads exactly the extras the link
        // produced.
        Activity details = Robolectric.buildActivity(WeeklyAdItemDetailsActivity.class, route).setup().get();
        TextView title = details.findViewById(R.id.weekly_ad_item_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Bananas", title.getText().toString());
    }

    @Test
    public void circularAndCategoryLinksOpenTheWeeklyAdScreenForThem() {
        Intent circular = follow("taltelin://circulars/circular/7002");
        assertEquals(WeeklyAdCircularsActivity.class.getName(), circular.getComponent().getClassName());
        // The numeric path segment is carried as a long extra. The -1 default would show up if it
        // were missing.
        assertEquals(7002L, circular.getLongExtra("extraWeeklyAdId", -1));
        Intent category = follow("taltelin://circulars/circular/primary/category/201");
        // "primary" in place of a circular id leaves the weekly ad id extra unset, so the -1
        // default comes back, while 201 becomes the category extra.
        assertEquals(-1L, category.getLongExtra("extraWeeklyAdId", -1));
        assertEquals(201L, category.getLongExtra("extraWeeklyAdCategoryId", -1));
        // The bare circulars link opens the circulars list.
        Intent fallback = follow("taltelin://circulars/circular");
        assertEquals(WeeklyAdCircularsActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals(true, fallback.getBooleanExtra("extraShowCircularList", false));
    }

    @Test
    public void aCircularLinkWhoseIdIsTooLongForANumberOpensTheCircularsList() {
        // Twenty digits exceed the nineteen-digit Long.MAX_VALUE, so the id cannot be read as a
        // long. The link then lands on the circulars list, like the bare circulars link.
        Intent route = follow("taltelin://circulars/circular/12345678901234567890");
        assertEquals(WeeklyAdCircularsActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(true, route.getBooleanExtra("extraShowCircularList", false));
    }
}
