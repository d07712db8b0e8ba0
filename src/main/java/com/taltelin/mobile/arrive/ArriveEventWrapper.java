package com.taltelin.mobile.arrive;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Registers the signed-in customer for pickup arrival events. One instance per app.
 */
public final class ArriveEventWrapper {
    private static final String PREFERENCE_ARRIVE_USER = "arriveRegisteredUser";

    private static ArriveEventWrapper instance;

    private final TaltelinContext taltelinContext;

    private ArriveEventWrapper(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * The app's one wrapper, made the first time it is asked for.
     */
    public static synchronized ArriveEventWrapper getInstance(TaltelinContext taltelinContext) {
        if (instance == null) {
            instance = new ArriveEventWrapper(taltelinContext);
        }
        return instance;
    }

    /**
     * Stops arrival events for the customer who was registered, if any.
     */
    public void unregisterUser() {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_ARRIVE_USER);
    }
}
