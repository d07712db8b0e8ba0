/*
 * Builds the home screen and checks that the Scan, Bag and Go view is absent. It then places the
 * customer in a store, pauses and resumes the same activity, and checks that the view now exists
 * and starts the enhanced scan-bag-go home when clicked. The main looper is idled after each step
 * so posted updates land before views are looked up.
 */
package com.taltelin.mobile.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltelin.mobile.R;
import com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.instore.InStoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The bottom bar's Scan, Bag and Go item is there while the customer shops in a store.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBagGoItemTest extends InStoreTestSupport {

    @Test
    public void shoppingInAStoreTheBottomBarOpensScanBagAndGo() throws Exception {
        // The controller is kept so the same activity can later go through pause and resume
        // instead of a new one being built.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = controller.get();
        // findViewById returns null, so the item is absent from the view tree altogether rather
        // than hidden.
        assertNull(home.findViewById(R.id.scan_bag_go));

        shopInStoreNear("45202");
        // The test relies on this pause and resume to make the screen pick up the in-store state
        // set just above.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.findViewById(R.id.scan_bag_go));
        home.findViewById(R.id.scan_bag_go).performClick();
        // The click starts the activity directly, so the intent can be read without idling the
        // looper first.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EnhancedSbgHomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
