package com.taltelin.mobile.barcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanning screen after five minutes without a scan, so the camera does not stay on
 * unattended. Each scan (onActivity) starts the five minutes again; the timer stops while the
 * screen is paused.
 */
final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishActivity;

    InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finishActivity = activity::finish;
        onActivity();
    }

    void onActivity() {
        handler.removeCallbacks(finishActivity);
        handler.postDelayed(finishActivity, INACTIVITY_DELAY_MS);
    }

    void onPause() {
        handler.removeCallbacks(finishActivity);
    }

    void onResume() {
        onActivity();
    }

    void shutdown() {
        handler.removeCallbacks(finishActivity);
    }
}
