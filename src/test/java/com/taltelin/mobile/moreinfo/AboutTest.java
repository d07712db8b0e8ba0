package com.taltelin.mobile.moreinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads an About text view by id.
     */
    private static String text(AboutFragmentActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, drains the main looper so posted click work runs, then takes and consumes the next
     * started activity, which is null if the click started none.
     */
    private static Intent tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void sideMenuAboutShowsTheAppAndItsLinks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing About in the side menu starts a separate activity, whose intent is captured and
        // then used to build it.
        tapSideMenuItem(home, R.id.about);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutFragmentActivity.class.getName(), started.getComponent().getClassName());
        AboutFragmentActivity about = Robolectric.buildActivity(AboutFragmentActivity.class, started).setup().get();

        assertEquals("About", about.getTitle().toString());
        assertEquals("Version 26.3.1", text(about, R.id.app_version));
        assertEquals("Customer Support: 1-800-555-0100", text(about, R.id.about_customer_support_button));
        // The year comes from Calendar at run time, so the check does not go out of date.
        assertTrue(text(about, R.id.about_copyright).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // This build talks to Production: no debug section, and the release line stays as laid out.
        assertEquals(View.GONE, about.findViewById(R.id.about_debug_info_section).getVisibility());
        assertEquals("Release", text(about, R.id.about_release));
        // The pharmacy's notice shows only with the pharmacy feature, which the stand-in leaves off.
        assertEquals(View.GONE, about.findViewById(R.id.about_pharmacy_privacy_notice_button).getVisibility());

        Intent privacy = tap(about, R.id.about_privacy_policy_button);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.taltelin.example.com/privacy", privacy.getDataString());
        // The support button's dial intent is checked with the telephony feature switched on
        // through the package manager's shadow.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Intent dial = tap(about, R.id.about_customer_support_button);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1-800-555-0100", dial.getDataString());

        Intent credits = tap(about, R.id.about_credits_button);
        // The credits button opens the licenses list from the Play services OSS licenses library,
        // and building that screen checks its title.
        assertEquals(OssLicensesMenuActivity.class.getName(), credits.getComponent().getClassName());
        assertEquals("Open Source Licenses",
                Robolectric.buildActivity(OssLicensesMenuActivity.class, credits).setup().get().getTitle().toString());
        // None of the taps finishes About.
        assertFalse(about.isFinishing());
    }
}
