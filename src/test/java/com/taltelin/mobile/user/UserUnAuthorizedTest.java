/*
 * Checks how the app reacts when a session is ended or an account reset is broadcast. Tests sign
 * in through AuthenticationActivity against the fake backend, open HomeActivity to put the app in
 * front, then either end the session on the backend or send local broadcasts. They then check the
 * user manager and the activities the app asked to start. Every screen a test opens is kept in
 * opened and taken down afterwards, and the main looper is advanced so the app is in the
 * background before the next test.
 */
package com.taltelin.mobile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Interrupted sign-ins: while the app is in front (the Application puts UserUnAuthorized on the
 * process lifecycle), a signed-in customer whose session the backend ends is signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUnAuthorizedTest extends BackendTestSupport {

    /**
     * Action names delivered through LocalBroadcastManager by send().
     */
    private static final String ACTION_AUTHENTICATION =
            "com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION";
    private static final String ACTION_ACCOUNT_RESET =
            "com.taltelin.mobile.util.app.AccountResetUtil.ACTION_ACCOUNT_RESET";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same user manager component the app uses, fetched from the application's context, so
     * tests read the real sign-in state.
     */
    private final TaltelinUserManagerComponent userManager = ((TaltelinContextProvider) app)
            .getTaltelinContext().getComponent(TaltelinUserManagerComponent.class);
    /**
     * Screens opened by the current test, in order; closeScreens tears them down and one test
     * removes the first early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startTheProcess() throws Exception {
        BackendTestSupport.createContentProviders();
    }

    /** The app leaves the front: the process lifecycle (one per process) sees it after its delay. */
    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy so no activity stays started past the
        // test.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void signIn(String password) throws InterruptedException {
        ActivityController<AuthenticationActivity> screen = Robolectric.buildActivity(
                AuthenticationActivity.class, AuthenticationActivity.buildIntent(app));
        opened.add(screen.setup());
        ((EditText) screen.get().findViewById(R.id.email)).setText("jane.doe@example.com");
        ((EditText) screen.get().findViewById(R.id.password)).setText(password);
        screen.get().findViewById(R.id.signInButton).performClick();
        TextView error = screen.get().findViewById(R.id.authentication_error);
        // Returns on success (the screen finishes) or on an error message, so a rejected password
        // does not stall the test.
        waitUntil(() -> screen.get().isFinishing() || error.getText().length() > 0);
    }

    private void openHome() {
        opened.add(Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup());
    }

    /**
     * Skips recorded start intents until one names the given activity class; the skipped ones are
     * discarded, and null is returned when none is left.
     */
    private Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null
                && (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()))) {
        }
        return intent;
    }

    private void send(String action, String extra) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra(extra, true));
        // Running the main looper delivers the broadcast to receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSessionTheBackendEndsSignsOutAndAsksToSignInAgain() throws Exception {
        signIn("Password1!");
        assertTrue(userManager.isAuthenticated());
        // A wrong password (the sign-in's own 401) given while signed in ends no sign-in.
        signIn("Wrong1!");
        // The sign-in's own rejection while signed in must not be treated as an ended session.
        assertTrue(userManager.isAuthenticated());

        backend.endSession(userManager.getAuthenticatedUser().getAccessToken());
        // Clearing the earlier start intents lets started() see only what follows the ended
        // session.
        shadowOf(app).clearNextStartedActivities();
        // Opening home is what leads to the sign-out the next line waits for, so the sign-out is
        // awaited, not expected at once.
        openHome();
        waitUntil(() -> !userManager.isAuthenticated());

        Intent started = started(AuthenticationActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK makes the sign-in screen replace the whole task rather than sit
        // on top of it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        ActivityController<AuthenticationActivity> signIn = Robolectric.buildActivity(AuthenticationActivity.class, started);
        opened.add(signIn.setup());
        assertEquals("You were signed out. Sign in again to go on.",
                ((TextView) signIn.get().findViewById(R.id.authentication_message)).getText().toString());
    }

    /** Nothing in the app sends the account reset; the test does. */
    @Test
    public void anAccountResetStartsOverOnlyForASignedInCustomerWhileTheAppIsInFront() throws Exception {
        signIn("Password1!");
        // Closing the only screen and advancing the looper puts the app in the background, so the
        // reset sent next is ignored.
        opened.remove(0).pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send(ACTION_ACCOUNT_RESET, "ACCOUNT_RESET");
        assertTrue(userManager.isAuthenticated());

        shadowOf(app).clearNextStartedActivities();
        openHome();
        // With home open the app is in front and the customer is signed in, so this reset signs
        // out and starts WelcomeActivity.
        send(ACTION_ACCOUNT_RESET, "ACCOUNT_RESET");
        assertFalse(userManager.isAuthenticated());
        assertNotNull(started(WelcomeActivity.class));

        // Signed out, and an intent with neither extra: nothing happens.
        shadowOf(app).clearNextStartedActivities();
        // Now signed out: neither an UNAUTHORIZED_USER broadcast nor one with an unrelated extra
        // may start the sign-in screen.
        send(ACTION_AUTHENTICATION, "UNAUTHORIZED_USER");
        send(ACTION_AUTHENTICATION, "OTHER");
        assertNull(started(AuthenticationActivity.class));
    }
}
