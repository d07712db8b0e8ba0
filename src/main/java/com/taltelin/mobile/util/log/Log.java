package com.taltelin.mobile.util.log;

/**
 * The app's logger: passes each message on to android.util.Log under the caller's tag. A null
 * message is logged as "null", so callers can pass an exception's message as it is.
 */
public final class Log {

    private Log() {
    }

    /**
     * Logs a verbose message.
     */
    public static void v(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    /**
     * Logs a debug message.
     */
    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    /**
     * Logs a warning.
     */
    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    /**
     * Logs an error.
     */
    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs an error with the throwable that caused it.
     */
    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }
}
