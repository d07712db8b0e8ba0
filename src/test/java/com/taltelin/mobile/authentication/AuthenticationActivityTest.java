/*
 * Drives sign-in through signInAs, then checks both the activity's result and whether the user
 * manager reports the user as authenticated.
 */
package com.taltelin.mobile.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest extends BackendTestSupport {

    /**
     * A new user manager on each call reads whatever authentication state sign-in left for the
     * application.
     */
    private boolean signedIn() {
        return new TaltelinUserManagerComponent(RuntimeEnvironment.getApplication()).isAuthenticated();
    }

    @Test
    public void goodPasswordSignsInAndReturnsOk() throws Exception {
        Activity activity = signInAs("Jane.Doe@example.com", "Password1!");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(signedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity activity = signInAs("jane.doe@example.com", "wrong-password");
        TextView error = activity.findViewById(R.id.authentication_error);
        // The message comes from the server's error reply and is shown in the screen's error view;
        // the activity stays open for another try and nobody is signed in.
        assertEquals("The email or password is incorrect.", error.getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(signedIn());
    }
}
