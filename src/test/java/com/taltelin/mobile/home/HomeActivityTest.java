/*
 * Checks the home screen's own chrome, mostly signed out: teasers, side menu, bottom bar and
 * permission prompt. launch builds home from its intent, runs setup, then idles the main looper so
 * posted work finishes before any assertion. texts reads the titles of a LinearLayout of menu
 * items, unwrapping items that sit in a row with a badge. The signed-in case writes a token to
 * shared preferences before launch. The prompt test launches twice to see that an answer outlives
 * the first activity.
 */
package com.taltelin.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends BackendTestSupport {

    private HomeActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = HomeActivity.buildHomeActivityIntent(app);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Without this idle, work posted during creation may not have run, and views it fills
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<String> texts(LinearLayout container) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View item = container.getChildAt(i);
            // An item with a badge stands in a row, its title first.
            if (item instanceof LinearLayout) item = ((LinearLayout) item).getChildAt(0);
            texts.add(((TextView) item).getText().toString());
        }
        return texts;
    }

    @Test
    public void signedOutHomeShowsTeasersSideMenuAndBottomBar() {
        HomeActivity home = launch();
        assertNotNull(home.findViewById(R.id.rewards_teaser_layout));
        assertNotNull(home.findViewById(R.id.shop_your_way));
        assertEquals(List.of("Coupons"), texts(home.findViewById(R.id.bottom_navigation_items)));

        // Opening and closing the drawer goes through the looper, so the looper is idled before
        // each isDrawerOpen check.
        home.findViewById(R.id.side_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Tapping the Home entry closes the drawer again.
        home.findViewById(R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void sideMenuListsSectionsInOrderWithTheirHeaders() {
        List<String> menu = texts(launch().findViewById(R.id.side_menu_items));
        // Sections without a header come first, then each section's header before its items.
        assertEquals("Home", menu.get(0));
        // The two items after Home are compared as a set, so their order may change without
        // failing the test.
        assertEquals(Set.of("Lists", "Cart"), new HashSet<>(menu.subList(1, 3)));
        int myInfo = menu.indexOf("My Info");
        // myInfo + 1 to myInfo + 4 covers the three items directly under the My Info header.
        // Without that header, indexOf gives -1 and the sublist would start at Home, failing the
        // check.
        assertEquals(List.of("Plus Card", "Purchase History", "My Account"), menu.subList(myInfo + 1, myInfo + 4));
        assertTrue(menu.indexOf("Wellness") > myInfo);
        assertEquals(List.of("Pharmacy", "The Little Clinic", "Vaccine Appointments"),
                menu.subList(menu.indexOf("Wellness") + 1, menu.indexOf("Wellness") + 4));
    }

    @Test
    public void teasersOpenSignIn() {
        HomeActivity home = launch();
        home.findViewById(R.id.rewards_teaser_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent from the second tap.
        Intent rewards = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), rewards.getComponent().getClassName());
        home.findViewById(R.id.shop_your_way).performClick();
        Intent shopYourWay = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), shopYourWay.getComponent().getClassName());
    }

    @Test
    public void signedInHomeHasNoTeasers() {
        // commit finishes writing the token before returning, so the activity launched next
        // already sees a signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("taltelin_user", Context.MODE_PRIVATE)
                .edit().putString("access_token", "token").commit();
        // The assertion is null rather than hidden: when signed in, the teaser view is not in the
        // hierarchy at all.
        assertNull(launch().findViewById(R.id.rewards_teaser_layout));
    }

    @Test
    public void permissionPromptIsShownOnlyUntilAnswered() {
        HomeActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.permission_prompt).getVisibility());
        // Declining hides the prompt at once, and the second launch below shows the answer is kept
        // for later activities.
        home.findViewById(R.id.no_thanks).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.permission_prompt).getVisibility());
        assertEquals(View.GONE, launch().findViewById(R.id.permission_prompt).getVisibility());
    }
}
