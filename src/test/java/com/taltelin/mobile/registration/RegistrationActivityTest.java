package com.taltelin.mobile.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest extends BackendTestSupport {

    private Activity register(String email, String password) {
        Activity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.firstName)).setText("Ann");
        ((EditText) activity.findViewById(R.id.lastName)).setText("Lee");
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.createAccountButton).performClick();
        return activity;
    }

    @Test
    public void newAccountIsCreatedAndSignedIn() throws Exception {
        Activity activity = register("ann.lee@example.com", "Password1!");
        waitUntil(activity::isFinishing);
        assertEquals(WelcomeActivity.PROFILE_UPDATED_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(new TaltelinUserManagerComponent(RuntimeEnvironment.getApplication()).isAuthenticated());
    }

    @Test
    public void rejectedAccountsShowTheServersMessage() throws Exception {
        Activity activity = register("jane.doe@example.com", "Password1!");
        TextView error = activity.findViewById(R.id.registration_error);
        waitUntil(() -> error.getText().length() > 0);
        assertEquals("An account with this email already exists.", error.getText().toString());

        ((EditText) activity.findViewById(R.id.email)).setText("new.person@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("short");
        error.setText("");
        activity.findViewById(R.id.createAccountButton).performClick();
        waitUntil(() -> error.getText().length() > 0);
        assertFalse(activity.isFinishing());
    }
}
