/*
 * Drives the in-store on-boarding activity page by page by clicking each page's buttons, with and
 * without a store chosen for in-store shopping. It checks which page shows next, that the activity
 * finishes, and that the shown flag is stored once the welcome page is up. Page changes are
 * animated, so waitForPage draws the screen and advances the main looper until the target page
 * shows.
 */
package com.taltelin.mobile.instore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.instore.ui.controller.InStoreOnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The in-store on-boarding: the welcome page, Scan, Bag and Go's page where it is available, then
 * the last page; skipping leaves at once. It counts as shown from the first page on.
 */
@RunWith(RobolectricTestRunner.class)
public class InStoreOnBoardingActivityTest extends InStoreTestSupport {

    @Test
    public void withAStoreToShopInItGoesFromTheWelcomeThroughScanBagAndGoToTheEnd() throws Exception {
        shopInStoreNear("45202");
        InStoreOnBoardingActivity onBoarding = Robolectric.buildActivity(InStoreOnBoardingActivity.class).setup().get();
        waitUntil(() -> onBoarding.findViewById(R.id.in_store_on_boarding_welcome_page) != null
                && onBoarding.findViewById(R.id.in_store_on_boarding_welcome_page).isShown());
        // The InStoreOnBoarding flag is checked right after the welcome page shows and before any
        // click, so it must already be stored by then.
        assertTrue(preferences().getBoolean("InStoreOnBoarding", false));

        onBoarding.findViewById(R.id.welcome_next_btn).performClick();
        waitForPage(onBoarding.findViewById(R.id.in_store_on_boarding_sbg_page));
        onBoarding.findViewById(R.id.sbg_next_btn).performClick();
        waitForPage(onBoarding.findViewById(R.id.in_store_on_boarding_exit_page));
        onBoarding.findViewById(R.id.exit_btn).performClick();
        assertTrue(onBoarding.isFinishing());
    }

    @Test
    public void withoutAStoreToShopInNextSkipsScanBagAndGo() throws Exception {
        // No store is chosen here, so Next must go straight from the welcome page to the exit
        // page, leaving the Scan, Bag and Go page in the layout but GONE.
        InStoreOnBoardingActivity onBoarding = Robolectric.buildActivity(InStoreOnBoardingActivity.class).setup().get();
        waitUntil(() -> onBoarding.findViewById(R.id.welcome_next_btn) != null);
        onBoarding.findViewById(R.id.welcome_next_btn).performClick();
        waitForPage(onBoarding.findViewById(R.id.in_store_on_boarding_exit_page));
        assertEquals(View.GONE, onBoarding.findViewById(R.id.in_store_on_boarding_sbg_page).getVisibility());
    }

    @Test
    public void skipAllLeaves() throws Exception {
        InStoreOnBoardingActivity onBoarding = Robolectric.buildActivity(InStoreOnBoardingActivity.class).setup().get();
        waitUntil(() -> onBoarding.findViewById(R.id.welcome_skip_all) != null);
        onBoarding.findViewById(R.id.welcome_skip_all).performClick();
        assertTrue(onBoarding.isFinishing());
    }

    /**
     * The pages move in the motion layout's animation, which steps each time the screen is drawn
     * (the host draws only when asked): the screen is drawn until the page shows.
     */
    private static void waitForPage(View page) throws InterruptedException {
        View screen = page.getRootView();
        // Bitmap.createBitmap rejects a zero width or height, so a root that has not been laid out
        // yet still gets a 1 by 1 bitmap to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        // A ten-second wall-clock deadline, checked at the top of each round, turns a page that
        // never shows into an AssertionError instead of a hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!page.isShown()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for the page");
            Thread.sleep(20);
            // Each round sleeps 20 ms of real time and draws a frame so the animation steps. It
            // then advances the main looper's clock by the same 20 ms, so posted work due in that
            // span runs.
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static TaltelinPreferencesManager preferences() {
        return new TaltelinPreferencesManager(RuntimeEnvironment.getApplication());
    }
}
