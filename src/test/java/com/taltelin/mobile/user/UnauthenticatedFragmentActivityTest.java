package com.taltelin.mobile.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;
import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnauthenticatedFragmentActivityTest {

    /** The gate as a screen that needs a signed-in user builds it. */
    private ActivityController<UnauthenticatedFragmentActivity> gate() {
        Intent intent = UnauthenticatedFragmentActivity.buildUnauthenticatedFragmentActivity(
                RuntimeEnvironment.getApplication(), R.string.signin_required_default_text,
                R.string.signin_required_sign_in, 0, GiftCardBalanceActivity.class, null, null);
        return Robolectric.buildActivity(UnauthenticatedFragmentActivity.class, intent).setup();
    }

    @Test
    public void signInButtonOpensSignInThatReturnsToTheRequestedScreen() {
        UnauthenticatedFragmentActivity activity = gate().get();
        TextView instructions = activity.findViewById(R.id.loginText);
        assertEquals(activity.getString(R.string.signin_required_default_text), instructions.getText().toString());

        activity.findViewById(R.id.login_button).performClick();

        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(GiftCardBalanceActivity.class.getName(),
                signIn.getStringExtra("EXTRA_POST_AUTH_REDIRECT_CLASS"));
    }

    @Test
    public void backTellsTheCallerTheUserLeft() {
        UnauthenticatedFragmentActivity activity = gate().get();
        activity.onBackPressed();
        assertEquals(UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED, shadowOf(activity).getResultCode());
    }

    @Test
    public void gateClosesOnceTheUserHasSignedIn() {
        ActivityController<UnauthenticatedFragmentActivity> controller = gate();
        RuntimeEnvironment.getApplication().getSharedPreferences("taltelin_user", Activity.MODE_PRIVATE)
                .edit().putString("access_token", "token").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
