package com.taltelin.mobile.home.clicklist;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide state of the pickup (ClickList) service.
 */
@Singleton
public class ClickListManager {

    private volatile boolean forceReservationCheck;

    @Inject
    public ClickListManager() {
    }

    /**
     * Whether the next fulfillment lookup must ask the service again instead of using its cached
     * answer: set when the user's store or modality changed, cleared by that lookup.
     */
    public boolean getForceReservationCheck() {
        return forceReservationCheck;
    }

    public void setForceReservationCheck(boolean forceReservationCheck) {
        this.forceReservationCheck = forceReservationCheck;
    }
}
