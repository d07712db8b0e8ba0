// Stand-in for the Crashlytics crash reporter: the static calls the app's crash relay makes. The
// reporter is not part of this build, so each call keeps only the last value it was given.
package com.crashlytics.android;

public final class Crashlytics {

    static volatile String lastLog;
    static volatile Throwable lastException;
    static volatile String userEmail;
    static volatile String userName;
    static volatile String userIdentifier;

    private Crashlytics() {
    }

    public static void log(String message) {
        lastLog = message;
    }

    public static void logException(Throwable throwable) {
        lastException = throwable;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
