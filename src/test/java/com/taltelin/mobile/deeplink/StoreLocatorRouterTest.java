/*
 * Checks StoreLocatorRouter's two calls against a navigation that holds a single item whose
 * visibility policy each case chooses. handlesIntent decides whether the router claims a link, and
 * getRoute builds the intent it opens. The router gets the app's TaltelinContext and that
 * Navigation. Only the Navigation varies, so each outcome follows from the item's policy and the
 * link itself.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.deeplink.moderndeeplink.routers.StoreLocatorRouter;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;
import com.taltelin.mobile.ui.navigation.AlwaysVisible;
import com.taltelin.mobile.ui.navigation.DoNothingLaunchStrategy;
import com.taltelin.mobile.ui.navigation.LaunchStrategy;
import com.taltelin.mobile.ui.navigation.Navigation;
import com.taltelin.mobile.ui.navigation.NeverVisible;
import com.taltelin.mobile.ui.navigation.VisibilityPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store locator's deep link: taken, and routed to the store locator, only while the
 * navigation shows the stores item (10).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorRouterTest {

    /**
     * Taken from the Robolectric application, which must implement TaltelinContextProvider or the
     * cast fails when the test instance is built.
     */
    private final TaltelinContext taltelinContext =
            ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();

    /**
     * Builds a Navigation as a lambda that answers only id 10, with an item carrying the given
     * policy; every other id gets null, as if that item were absent.
     */
    private static Navigation storesItem(VisibilityPolicy policy) {
        return id -> id != 10 ? null : new Navigation.Item() {
            @Override
            public VisibilityPolicy getVisibilityPolicy() {
                return policy;
            }

            @Override
            public LaunchStrategy getLaunchStrategy() {
                // The launch strategy does nothing, so the visibility policy is the only thing
                // that differs between cases.
                return DoNothingLaunchStrategy.INSTANCE;
            }

            @Override
            public int getId() {
                // Matches the id the lambda answers to, so a lookup of 10 and the item's own id
                // agree.
                return 10;
            }
        };
    }

    @Test
    public void appLinkOpensTheStoreLocatorOnlyWhileStoresAreShown() {
        // The same Intent goes to both routers, so only the navigation differs between the two
        // checks.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("taltelin://storelocator/storelocator"));

        StoreLocatorRouter shown = new StoreLocatorRouter(taltelinContext, storesItem(AlwaysVisible.INSTANCE));
        assertTrue(shown.handlesIntent(link));
        assertEquals(StoreLocatorFragmentActivity.class.getName(), shown.getRoute(link).getComponent().getClassName());
        // A link for another feature is not claimed, even while the stores item is visible.
        assertFalse(shown.handlesIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("taltelin://faqs/pickup"))));

        // With the item hidden the same link is refused, so getRoute is never reached for it.
        assertFalse(new StoreLocatorRouter(taltelinContext, storesItem(NeverVisible.INSTANCE)).handlesIntent(link));
    }
}
