package com.taltelin.mobile.onboarding.app_update_available;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Remembers when the app update screen was last shown.
 */
public final class AppUpdateDisplayUtil {

    static final String PREFERENCE_APP_UPDATE_DIALOG_SHOWN = "appUpdateDialogShown";

    private AppUpdateDisplayUtil() {
    }

    /**
     * Records that the app update screen was shown at {@code timeMillis}.
     */
    public static void setAppUpdateDialogShown(TaltelinContext taltelinContext, long timeMillis) {
        taltelinContext.getPreferencesManager().setLong(PREFERENCE_APP_UPDATE_DIALOG_SHOWN, timeMillis);
    }
}
