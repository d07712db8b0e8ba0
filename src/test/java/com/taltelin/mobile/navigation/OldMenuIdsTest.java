/*
 * Sends custom-scheme links to the deep-link entry activity and checks which screen each one
 * finally starts for a chosen store. follow builds the entry activity with an ACTION_VIEW intent
 * and takes the service intent it started. It then runs the bootstrap features service on that
 * intent by hand, idles the main looper, and returns the class name of the activity the entry
 * started next. The last link is expected to land on home.
 */
package com.taltelin.mobile.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.HomeWidgetTestSupport;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Routers ask the navigation for their item by its old numeric menu id (10 stores, 17 pharmacy,
 * 8 yellow tags, 42 pay): their links open their screens where the store offers them, else home.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMenuIdsTest extends BackendTestSupport {

    /**
     * The Robolectric application, read once per test instance. Its shadow records the services
     * started during follow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String follow(String link) {
        DeepLinkingActivity entry = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // getNextStartedService takes the service intent off the queue, so each call to follow
        // handles only the refresh that its own link caused.
        Intent refresh = shadowOf(app).getNextStartedService();
        // Robolectric does not run intent services by itself, so the service is created and
        // handleIntent is called to finish the refresh synchronously before the looper is idled.
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class, refresh).create().handleIntent();
        ShadowLooper.idleMainLooper();
        // The entry must have started an activity by now. Otherwise getComponent is called on null
        // and the test throws.
        return shadowOf(entry).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksOfRoutersWithOldMenuIdsOpenTheirScreens() {
        // The store is chosen before any link is followed, because each link's outcome depends on
        // what that store offers.
        HomeWidgetTestSupport.chooseStore("Maple Street Market", "00345");
        assertEquals(StoreLocatorFragmentActivity.class.getName(), follow("taltelin://storelocator/storelocator"));
        assertEquals(PharmacyHomeActivity.class.getName(), follow("taltelin://pharmacy/pharmacy"));
        assertEquals(YellowTagItemsActivity.class.getName(), follow("taltelin://yellowtags/yellowtags"));
        assertEquals(HomeActivity.class.getName(), follow("taltelin://krogerpay/krogerpay"));
    }
}
