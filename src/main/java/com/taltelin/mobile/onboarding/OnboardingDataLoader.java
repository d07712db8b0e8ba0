package com.taltelin.mobile.onboarding;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.onboarding.model.AppUpdateDataModel;

/**
 * Holds the onboarding data once it has been downloaded; the screens showing it are told by the
 * local broadcast {@link #ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED}.
 */
public final class OnboardingDataLoader {

    public static final String ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED = "action_app_update_onboarding_downloaded";

    private static final OnboardingDataLoader INSTANCE = new OnboardingDataLoader();

    private volatile AppUpdateDataModel appUpdateDataModel;

    private OnboardingDataLoader() {
    }

    public static OnboardingDataLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The app update screen's data, or null while it has not been downloaded.
     */
    @Nullable
    public AppUpdateDataModel getAppUpdateDataModel() {
        return appUpdateDataModel;
    }

    /**
     * Keeps the downloaded app update data and tells the screens showing it.
     */
    public void setAppUpdateDataModel(Context context, AppUpdateDataModel dataModel) {
        appUpdateDataModel = dataModel;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_APP_UPDATE_ONBOARDING_DOWNLOADED));
    }
}
