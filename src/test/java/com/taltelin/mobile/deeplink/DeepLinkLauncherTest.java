/*
 * Passes URLs to DeepLinkLauncher.launch from a plain Activity and checks the intent that comes
 * out. Links to the app's own scheme or its web domain are pinned to the app package. Other web
 * links become a generic ACTION_VIEW with no package, and the last case starts no activity at all.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * getNextStartedActivity returns null when launch started nothing, which the final assertion
     * checks.
     */
    private Intent launch(String url) {
        DeepLinkLauncher.launch(screen, new TaltelinContext(app), url);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void appLinksOpenInTheAppAndOtherLinksOutsideIt() {
        Intent own = launch("taltelin://faqs/pickup");
        // A link with the app scheme is pinned to this package and resolves to
        // DeepLinkingActivity.
        assertEquals(app.getPackageName(), own.getPackage());
        assertEquals(DeepLinkingActivity.class.getName(),
                app.getPackageManager().resolveActivity(own, 0).activityInfo.name);

        Intent web = launch("https://www.taltelin.example.com/weeklyad");
        // An https link on the app's web domain also stays inside the package.
        assertEquals(app.getPackageName(), web.getPackage());

        Intent other = launch("https://shop.example.org/promo");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("shop.example.org", other.getData().getHost());
        // With no package set, the system decides which app handles the link.
        assertNull(other.getPackage());

        assertNull(launch(""));
    }
}
