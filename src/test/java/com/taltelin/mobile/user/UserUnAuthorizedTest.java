package com.taltelin.mobile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.logout.SignOutManager;
import com.taltelin.mobile.service.AuthorizationInterruptionResponder;
import com.taltelin.mobile.user.service.ws.UserUnAuthorized;
import com.taltelin.mobile.user.service.ws.UserUnAuthorized_Factory;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The receiver for interrupted sign-ins. Nothing in the app registers it or sends its broadcasts,
 * so the test does both: it registers it as its lifecycle owner would on resume, and sends the
 * two local broadcasts its filter takes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUnAuthorizedTest extends BackendTestSupport {

    private static final String ACTION_AUTHENTICATION =
            "com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION";
    private static final String ACTION_ACCOUNT_RESET =
            "com.taltelin.mobile.util.app.AccountResetUtil.ACTION_ACCOUNT_RESET";

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private final TaltelinUserManagerComponent userManager =
            taltelinContext.getComponent(TaltelinUserManagerComponent.class);
    private UserUnAuthorized receiver;

    @Before
    public void register() {
        receiver = UserUnAuthorized_Factory.newInstance(app, new AuthorizationInterruptionResponder(),
                userManager, new SignOutManager(taltelinContext));
        receiver.applicationResumed();
    }

    @After
    public void unregister() {
        receiver.applicationPaused();
    }

    private void send(String action, String extra) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra(extra, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRevokedSignInSignsOutAndAsksToSignInAgain() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        assertTrue(userManager.isAuthenticated());
        shadowOf(app).clearNextStartedActivities();

        send(ACTION_AUTHENTICATION, "UNAUTHORIZED_USER");

        assertFalse(userManager.isAuthenticated());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class, started).setup().get();
        assertEquals("You were signed out. Sign in again to go on.",
                ((TextView) signIn.findViewById(R.id.authentication_message)).getText().toString());
    }

    @Test
    public void anAccountResetStartsOverOnlyForASignedInCustomerWhileTheAppIsInFront() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        shadowOf(app).clearNextStartedActivities();
        receiver.applicationPaused();
        send(ACTION_ACCOUNT_RESET, "ACCOUNT_RESET");
        assertTrue(userManager.isAuthenticated());

        receiver.applicationResumed();
        send(ACTION_ACCOUNT_RESET, "ACCOUNT_RESET");
        assertFalse(userManager.isAuthenticated());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Signed out, and an intent with neither extra: nothing happens.
        send(ACTION_AUTHENTICATION, "UNAUTHORIZED_USER");
        send(ACTION_AUTHENTICATION, "OTHER");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
