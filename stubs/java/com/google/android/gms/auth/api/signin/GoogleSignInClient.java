// Stand-in for Play services' Google sign-in: the client that opens the account chooser.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {

    /** The chooser's action; no activity on the host answers it, a test gives its result. */
    static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Activity activity;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_CHOOSE_ACCOUNT).setPackage(activity.getPackageName());
    }

    /** Forgets the last account chosen; there is nothing to forget here. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
