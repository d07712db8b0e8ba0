// Stand-in for Play services' Google sign-in (play-services-auth, not served by the registry): the
// account chooser is a device, so the chooser's answer is an intent made by chooserResult(email),
// which a test hands back as the chooser's result; the app reads the account from it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    static final String EXTRA_EMAIL = "googleSignInEmail";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account chosen in the chooser's result; fails when no account was chosen. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, "google-id-token:" + email));
    }

    /** The chooser's answer when the customer picks the Google account [email]. */
    public static Intent chooserResult(String email) {
        return new Intent().putExtra(EXTRA_EMAIL, email);
    }
}
