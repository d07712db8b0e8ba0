// Stand-in for Fabric Answers, the event log beside the Crashlytics crash reporter. Answers is not
// part of this build, so logged events are only counted in memory.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public final class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<String> loggedEvents = new ArrayList<>();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logCustom(CustomEvent event) {
        loggedEvents.add(event.getCustomType());
    }
}
