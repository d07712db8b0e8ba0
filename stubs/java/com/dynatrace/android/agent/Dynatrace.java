// Stand-in for the Dynatrace agent's static API: the calls the app's Dynatrace relay makes. The
// agent is not part of this build, so actions are plain objects and reports are dropped.
package com.dynatrace.android.agent;

import android.location.Location;

public final class Dynatrace {

    private Dynatrace() {
    }

    public static DTXAction enterAction(String actionName) {
        return new DTXAction(actionName);
    }

    public static DTXAction enterAction(String actionName, DTXAction parentAction) {
        return new DTXAction(actionName);
    }

    public static void identifyUser(String user) {
    }

    public static void identifyUser(String user, DTXAction action) {
    }

    public static void reportError(String errorName, Throwable throwable) {
    }

    public static void setGpsLocation(Location location) {
    }
}
