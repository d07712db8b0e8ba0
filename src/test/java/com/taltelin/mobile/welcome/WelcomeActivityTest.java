/*
 * Starts the welcome screen the way the launcher would and follows each of its buttons to the
 * screen it opens, through Robolectric shadows. launch() confirms that the package's launcher
 * intent resolves to WelcomeActivity before building it. The tests then advance the main looper's
 * clock to drive the page rotator and the double-tap guard. They also feed activity results to
 * check what sign-in leads to.
 */
package com.taltelin.mobile.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.TaltelinApplication;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.PreferredStoreActivity;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends BackendTestSupport {

    private Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The first launcher activity in the manifest must be the welcome screen. Otherwise
        // building WelcomeActivity directly would not match a real app start.
        assertEquals(WelcomeActivity.class.getName(), launchers.get(0).activityInfo.name);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void launcherStartsThroughTheApplicationAndPagesItsRotator() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TaltelinApplication);
        Activity welcome = launch();
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        // The rotator has 3 pages. After 4 seconds it has moved to page 1. After 8 more it is back
        // at page 0, so it wraps around after the last page.
        assertEquals(3, pager.getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void createAccountOpensRegistration() {
        Activity welcome = launch();
        welcome.findViewById(R.id.createAccountButton).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // Opening registration also finishes the welcome screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signInOpensAuthenticationAndItsResultDecidesTheNextScreen() {
        Activity welcome = launch();
        welcome.findViewById(R.id.signInButton).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(AuthenticationActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Sign-in is started for a result with request code 171, and the tests reply under that
        // same intent.
        assertEquals(171, signIn.requestCode);

        // A non-OK result code, 172, keeps the screen open and shows the authentication error.
        shadowOf(welcome).receiveResult(signIn.intent, 172, null);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.authentication_error_message).getVisibility());

        // RESULT_OK moves on to the home screen.
        shadowOf(welcome).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notNowAsksForAStoreUntilOneIsChosen() {
        Activity welcome = launch();
        welcome.findViewById(R.id.notNowButton).performClick();
        // With no preferred store set, Not Now sends the customer to choose one.
        assertEquals(PreferredStoreActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Saving a preferred store means the next tap can finish the welcome screen.
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
        // A second tap within a second is ignored as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        welcome.findViewById(R.id.notNowButton).performClick();
        // With a store saved, the second tap, made after the 2-second wait, finishes the screen.
        assertTrue(welcome.isFinishing());
    }
}
