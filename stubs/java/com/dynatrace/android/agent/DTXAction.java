// Stand-in for the Dynatrace agent's DTXAction: a user action that values, events and errors are
// reported on. The agent is not part of this build, so reports are dropped.
package com.dynatrace.android.agent;

public class DTXAction {

    final String name;

    DTXAction(String name) {
        this.name = name;
    }

    public void reportError(String errorName, Throwable throwable) {
    }

    public void reportValue(String valueName, int value) {
    }

    public void reportValue(String valueName, double value) {
    }

    public void reportValue(String valueName, String value) {
    }

    public void reportEvent(String eventName) {
    }

    public void leaveAction() {
    }
}
