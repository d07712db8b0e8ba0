/*
 * Builds the sign-in gate through its companion factory with the purchases screen's arguments and
 * checks its two ways out. Signing in through AuthenticationActivity against the fake backend
 * makes the gate finish on its next resume. A back press finishes it with RESULT_BACK_PRESSED.
 */
package com.taltelin.mobile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The sign-in gate that screens for signed-in customers open while nobody is signed in, built as
 * the purchases screen builds it (with home to go on to).
 */
@RunWith(RobolectricTestRunner.class)
public class UnauthenticatedFragmentActivityTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<UnauthenticatedFragmentActivity> gate() {
        // The first string resource is the text the gate shows; the test below expects it in
        // loginText.
        Intent intent = UnauthenticatedFragmentActivity.Companion.buildUnauthenticatedFragmentActivity(app,
                R.string.purchase_history_please_login_text, R.string.purchase_history_title,
                R.id.account_main, HomeActivity.class, SignInStartComponent.MyPurchases.INSTANCE,
                AnalyticsPageName.OrderHistory.PastPurchases.INSTANCE);
        // setup() resumes the gate; the controller is returned so the sign-in test can pause and
        // resume it later.
        return Robolectric.buildActivity(UnauthenticatedFragmentActivity.class, intent).setup();
    }

    @Test
    public void theGateAsksToSignInAndClosesOnceSignedIn() throws Exception {
        ActivityController<UnauthenticatedFragmentActivity> controller = gate();
        UnauthenticatedFragmentActivity gate = controller.get();
        assertEquals("Sign in to see your purchases.",
                ((TextView) gate.findViewById(R.id.loginText)).getText().toString());

        gate.findViewById(R.id.login_button).performClick();
        // The login button does not open sign-in directly here; the test takes the recorded intent
        // and builds the screen itself.
        Intent started = shadowOf(gate).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), started.getComponent().getClassName());

        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class, started).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText("jane.doe@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText("Password1!");
        signIn.findViewById(R.id.signInButton).performClick();
        // Sign-in finishing means the backend took the credentials.
        waitUntil(signIn::isFinishing);

        // Coming back to the gate is mimicked with pause then resume, and the finish is asserted
        // right after, so the gate must check for a signed-in user in this cycle.
        controller.pause().resume();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void backingOutTellsTheCallerSo() {
        UnauthenticatedFragmentActivity gate = gate().get();
        assertFalse(gate.isFinishing());

        gate.onBackPressed();

        // The result code lets the caller tell a back press apart from a sign-in.
        assertEquals(UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED, shadowOf(gate).getResultCode());
        assertTrue(gate.isFinishing());
    }
}
