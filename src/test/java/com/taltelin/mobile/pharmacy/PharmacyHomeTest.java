/*
 * Checks which rows the pharmacy menu shows and where it navigates, for guest, signed-in and
 * half-signed-in states, in Robolectric with no backend. Sign-in state and the RX tracker feature
 * are written into the shared app context, through PharmacyTestData or the user repo, before each
 * menu is launched. Clicks are checked through the intents the menu records as started. The
 * feature cache is cleared after every test, so one test's flags do not reach the next.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity;
import com.taltelin.mobile.pharmacy.rxtracker.ui.activity.PharmacyRxTrackerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PharmacyHomeTest {

    private Application app;
    private TaltelinContext taltelinContext;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    }

    @After
    public void clearFeatures() {
        // BootstrapFeatureCache is reached through getInstance, so its cached features outlive a
        // test unless they are cleared here.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    /** As the pharmacy deep link opens it. */
    private PharmacyHomeActivity launchMenu() {
        return Robolectric.buildActivity(PharmacyHomeActivity.class,
                PharmacyHomeActivity.buildPharmacyHomeActivity(app)).setup().get();
    }

    private static boolean shown(PharmacyHomeActivity menu, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void guestMenuOffersSignInAndGuestRefillThenOpensSignIn() {
        PharmacyHomeActivity menu = launchMenu();

        // A guest gets sign-in, easy fill and add-prescription rows, while every row that needs a
        // pharmacy session is hidden.
        assertTrue(shown(menu, R.id.pharmacy_menu_signin_id));
        assertTrue(shown(menu, R.id.pharmacy_menu_easyfill_id));
        assertTrue(shown(menu, R.id.pharmacy_menu_transfer_or_add_prescription_id));
        assertFalse(shown(menu, R.id.pharmacy_menu_signout_id));
        assertFalse(shown(menu, R.id.pharmacy_menu_refills_id));
        assertFalse(shown(menu, R.id.pharmacy_menu_rxtracker_id));
        assertFalse(shown(menu, R.id.pharmacy_menu_patientprofile_id));
        assertFalse(shown(menu, R.id.pharmacy_menu_settings_id));

        menu.findViewById(R.id.pharmacy_menu_signin_id).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PharmacyLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void signedInMenuShowsTheRxTrackerOnlyWithItsFeatureAndOpensIt() {
        PharmacyTestData.signIn(taltelinContext, "session");
        // With the tracker feature off, the signed-in rows show but the tracker stays hidden. Easy
        // fill is hidden once signed in.
        PharmacyTestData.rxTrackerFeature(taltelinContext, false);
        PharmacyHomeActivity withoutFeature = launchMenu();
        assertTrue(shown(withoutFeature, R.id.pharmacy_menu_signout_id));
        assertTrue(shown(withoutFeature, R.id.pharmacy_menu_refills_id));
        assertFalse(shown(withoutFeature, R.id.pharmacy_menu_easyfill_id));
        assertFalse(shown(withoutFeature, R.id.pharmacy_menu_rxtracker_id));

        PharmacyTestData.rxTrackerFeature(taltelinContext, true);
        // A fresh menu is launched after switching the flag on, because rows are checked as each
        // menu was set up.
        PharmacyHomeActivity menu = launchMenu();
        assertTrue(shown(menu, R.id.pharmacy_menu_rxtracker_id));
        menu.findViewById(R.id.pharmacy_menu_rxtracker_id).performClick();
        assertEquals(PharmacyRxTrackerActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInWithoutProfilesIsSignedOutOnOpening() {
        PharmacyUserRepo repo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext);
        // Sets a signed-in flag and token with no patient profiles stored. Opening the menu is
        // expected to sign out, clear both values, and offer sign-in again.
        repo.setPreferenceUserPharmacySignInStatus(true);
        repo.setPreferenceSessionTokenValue("session");

        PharmacyHomeActivity menu = launchMenu();

        assertFalse(repo.isUserPharmacySignedIn());
        assertNull(repo.getPreferenceSessionTokenValue());
        assertTrue(shown(menu, R.id.pharmacy_menu_signin_id));
    }

    @Test
    public void signOutClearsTheSessionAndReopensTheMenuOverHome() {
        PharmacyUserRepo repo = PharmacyTestData.signIn(taltelinContext, "session");
        PharmacyHomeActivity menu = launchMenu();

        // Signing out is expected to clear both the sign-in flag and the stored patient profiles.
        menu.findViewById(R.id.pharmacy_menu_signout_id).performClick();

        assertFalse(repo.isUserPharmacySignedIn());
        assertNull(repo.getPatientProfiles());
        // Handed out newest first: the menu goes over the app's home.
        assertEquals(PharmacyHomeActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideMenuPharmacyItemOpensPharmacyMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(app)).setup().get();
        // Idling before and after the click runs any main-looper work the home screen queues, so
        // the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.prescriptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PharmacyHomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
