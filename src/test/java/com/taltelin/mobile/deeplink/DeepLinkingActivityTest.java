/*
 * Checks where each deep link leads by running the real entry sequence. DeepLinkingActivity is
 * built from an ACTION_VIEW intent and starts BootstrapFeaturesIntentService, which the test runs
 * synchronously. Once the main looper is drained, the entry screen is finishing and has started
 * its target. follow is static so the other deep link test classes can reuse it. The legacy
 * DeepLinkActivity is checked separately: it either forwards its link to DeepLinkingActivity or
 * opens the active shopping list directly.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentService;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity;
import com.taltelin.mobile.myaccount.ui.MyAccountActivity;
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity;
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingActivityTest extends BackendTestSupport {

    /**
     * Opens the link as the system does, runs the features refresh the screen starts, and returns
     * the screen the link leads to.
     */
    static Intent follow(String link) {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkingActivity entry = Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Robolectric only records the started service, so the test checks which service it is and
        // runs it itself.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(BootstrapFeaturesIntentService.class.getName(), refresh.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the refresh has finished
        // before the looper is idled.
        Robolectric.buildIntentService(BootstrapFeaturesIntentService.class, refresh).create().handleIntent();
        // Runs the main-thread work queued so far; only after this is the entry screen expected to
        // be finishing and to have started a target.
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void faqLinkOpensItsTopic() {
        Intent route = follow("taltelin://faqs/pickup");
        assertEquals(FaqDetailFragmentActivity.class.getName(), route.getComponent().getClassName());
        FaqDetailFragmentActivity faq = Robolectric.buildActivity(FaqDetailFragmentActivity.class, route)
                .setup().get();
        // The title is taken from the topic in the link's path.
        assertEquals("FAQ: Pickup", faq.getTitle().toString());
        // the pharmacy topic's answers name the banner
        FaqDetailFragmentActivity pharmacy = Robolectric.buildActivity(FaqDetailFragmentActivity.class,
                follow("taltelin://faqs/pharmacy")).setup().get();
        assertEquals("Sign in to Taltelin Pharmacy with your Taltelin account.",
                ((TextView) pharmacy.findViewById(R.id.faq_pharmacy_answer_1_text_id)).getText().toString());
    }

    @Test
    public void giftCardLinkOpensTheBalanceCheck() {
        assertEquals(GiftCardBalanceActivity.class.getName(),
                follow("taltelin://gcbalance/gcbalance").getComponent().getClassName());
    }

    @Test
    public void myAccountLinkOpensTheAccountHub() {
        assertEquals(MyAccountActivity.class.getName(),
                follow("taltelin://myaccount").getComponent().getClassName());
    }

    @Test
    public void storeListAndWeeklyAdLinksOpenTheirScreens() {
        // Each of the three links goes through its own entry screen and its own service run.
        assertEquals(StoreLocatorFragmentActivity.class.getName(),
                follow("taltelin://storelocator/storelocator").getComponent().getClassName());
        assertEquals(ShoppingListTabsActivity.class.getName(),
                follow("taltelin://shoppinglists").getComponent().getClassName());
        assertEquals(WeeklyAdCircularsActivity.class.getName(),
                follow("taltelin://circulars/circular/12").getComponent().getClassName());
    }

    @Test
    public void legacyEntryHandsItsLinkToTheAppOrOpensTheActiveList() {
        Application app = RuntimeEnvironment.getApplication();
        // The legacy screen finishes during setup and forwards the link unchanged, as the data of
        // an intent that resolves to DeepLinkingActivity.
        DeepLinkActivity legacy = Robolectric.buildActivity(DeepLinkActivity.class,
                DeepLinkActivity.Companion.createDeepLinkIntent(app, "taltelin://faqs/pickup")).setup().get();
        assertTrue(legacy.isFinishing());
        Intent link = shadowOf(legacy).getNextStartedActivity();
        assertEquals("taltelin://faqs/pickup", link.getDataString());
        assertEquals(DeepLinkingActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // The active-list intent bypasses DeepLinkingActivity and opens the shopping list tabs
        // directly.
        DeepLinkActivity list = Robolectric.buildActivity(DeepLinkActivity.class,
                DeepLinkActivity.Companion.createDeepLinkToActiveListIntent(app)).setup().get();
        assertEquals(ShoppingListTabsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkNoRouterTakesOpensHome() {
        // A link that no route matches falls back to the home screen instead of starting nothing.
        assertEquals(HomeActivity.class.getName(), follow("taltelin://nowhere").getComponent().getClassName());
    }
}
