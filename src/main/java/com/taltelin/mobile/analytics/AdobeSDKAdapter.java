package com.taltelin.mobile.analytics;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * What analytics reads about the Adobe SDK's session: how long the app has run since launch, and
 * the Audience Manager values that travel with each event.
 */
public final class AdobeSDKAdapter {

    private AdobeSDKAdapter() {
    }

    /**
     * @return the whole seconds since this launch of the app
     */
    public static long getTimeSinceLaunch(Context context) {
        return TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    /**
     * @return the Audience Manager blob; null while the SDK has none for this device
     */
    @Nullable
    public static String getAdobeAudienceManagerBlob(Context context) {
        return null;
    }

    /**
     * @return the Audience Manager location hint; null while the SDK has none for this device
     */
    @Nullable
    public static String getAdobeAudienceManagerLocationHint(Context context) {
        return null;
    }
}
