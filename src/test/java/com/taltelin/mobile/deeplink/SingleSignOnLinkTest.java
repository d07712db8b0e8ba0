/*
 * Drives the single sign-on link end to end under Robolectric. The link is routed through
 * DeepLinkingActivityTest.follow, and the routed intent starts SSOActivity. The shadow of that
 * screen then records what it starts next. One case signs in first and expects a VIEW intent back
 * to the asking package. The other starts signed out, expects SSOActivity to ask for sign-in, and
 * expects it to finish without handing anything back once that is cancelled.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.singlesignon.ui.SSOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Scan, Bag and Go single sign-on link (taltelin://sso?appId=…&returnUrl=…): the customer is
 * signed in, then handed back to the asking app at its return address.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSignOnLinkTest extends BackendTestSupport {

    /**
     * The return address is percent-encoded inside the query, and the first test expects it handed
     * back decoded: %3A becomes ':' and each %2F becomes '/'.
     */
    private static final String LINK =
            "taltelin://sso?appId=com.example.sbg&returnUrl=https%3A%2F%2Fsbg.example.com%2FSignedIn";

    @Test
    public void aSignedInCustomerIsHandedBackToTheAskingApp() throws InterruptedException {
        // Sign-in must have gone through before the link is followed, shown by the returned screen
        // finishing, so that SSOActivity meets a signed-in customer.
        assertTrue(signInAs("jane.doe@example.com", "Password1!").isFinishing());
        Intent route = DeepLinkingActivityTest.follow(LINK);
        assertEquals(SSOActivity.class.getName(), route.getComponent().getClassName());

        // setup() runs the full create, start and resume cycle, so whatever SSOActivity does on
        // launch has already happened when get() returns.
        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, route).setup().get();
        assertTrue(sso.isFinishing());
        // getNextStartedActivity removes the intent it returns from the shadow's queue of started
        // activities.
        Intent back = shadowOf(sso).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, back.getAction());
        assertEquals("https://sbg.example.com/SignedIn", back.getDataString());
        // The package restricts the hand-back to the app named by appId, so the address is not
        // opened by just any handler of it.
        assertEquals("com.example.sbg", back.getPackage());
    }

    @Test
    public void aSignedOutCustomerSignsInFirstAndLeavingSignInHandsNothingBack() {
        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class,
                DeepLinkingActivityTest.follow(LINK)).setup().get();
        // peek leaves the sign-in request queued and only reads it.
        ShadowActivity.IntentForResult signIn = shadowOf(sso).peekNextStartedActivityForResult();
        assertEquals(AuthenticationActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Drains that same sign-in intent from the plain started-activity queue, so the assertNull
        // below sees only what is started after the cancelled result.
        shadowOf(sso).getNextStartedActivity();

        // Delivers RESULT_CANCELED with no data to SSOActivity, as if the customer left the
        // sign-in screen.
        shadowOf(sso).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(sso.isFinishing());
        assertNull(shadowOf(sso).getNextStartedActivity());
    }
}
