// Stand-in for Fabric Answers' CustomEvent: a named analytics event. Answers is not part of this
// build, so the event only carries its name.
package com.crashlytics.android.answers;

public class CustomEvent {

    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getCustomType() {
        return eventName;
    }
}
