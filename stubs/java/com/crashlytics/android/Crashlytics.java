// Stand-in for the Crashlytics crash reporter: the static calls the app's crash relay makes. The
// reporter is not part of this build, so each call keeps only the last value it was given.
package com.crashlytics.android;

public final class Crashlytics {

    static volatile String lastLog;
    static volatile Throwable lastException;
    static volatile String userEmail;
    static volatile String userName;
    static volatile String userIdentifier;
    static final java.util.Map<String, Object> keys = new java.util.concurrent.ConcurrentHashMap<>();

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

    public static void setString(String key, String value) {
        if (value == null) {
            keys.remove(key);
        } else {
            keys.put(key, value);
        }
    }

    public static void setBool(String key, boolean value) {
        keys.put(key, value);
    }
}
