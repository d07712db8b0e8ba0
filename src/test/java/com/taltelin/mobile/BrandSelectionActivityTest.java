/*
 * Drives the brand switcher screen through its tiles. Setup makes one sister app look installed.
 * Each test then clicks a tile, found by its content description, and checks the intent that was
 * started or that the screen finishes.
 */
package com.taltelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The brand switcher lists the family's apps: a tile of an installed app opens it, a tile of a
 * missing one opens its store page, and the current banner's tile just leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandSelectionActivityTest {

    private Activity activity;

    @Before
    public void installQfcAndOpenTheSwitcher() {
        // Registers a launcher activity for this package with Robolectric's package manager so
        // that a launch intent for it can resolve; the first test expects this app's tile among
        // the installed ones.
        ComponentName qfcLauncher = new ComponentName("com.qfc.mobile", "com.qfc.mobile.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qfcLauncher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(qfcLauncher, launcher);
        activity = Robolectric.buildActivity(BrandSelectionActivity.class).setup().get();
    }

    /**
     * Finds the single view in the section whose content description matches and returns its
     * parent as the clickable tile. Zero or several matches fail the assertion, with the
     * description as the message.
     */
    private View tile(int section, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(section).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(description, 1, found.size());
        return (View) found.get(0).getParent();
    }

    @Test
    public void anInstalledBannerOpensItsApp() {
        tile(R.id.brands_installed, "Open QFC app").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qfc.mobile", started.getComponent().getPackageName());
    }

    @Test
    public void aMissingBannerOpensItsStorePageAndTheCurrentOneLeaves() {
        tile(R.id.brands_not_installed, "Download Ralphs app").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The not-installed tile opens the store details page through a market: URI naming that
        // package.
        assertEquals("market://details?id=com.ralphs.mobile", started.getDataString());

        // Clicking the tile of the app under test finishes the switcher.
        tile(R.id.brands_installed, "Open Taltelin app").performClick();
        assertTrue(activity.isFinishing());
    }
}
