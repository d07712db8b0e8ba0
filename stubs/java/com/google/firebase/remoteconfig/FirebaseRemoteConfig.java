// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not on Maven Central):
// one process-wide set of key/value parameters, filled from in-app defaults; nothing is fetched.
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, FirebaseRemoteConfigValue> values = new LinkedHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the parameters with these defaults; each value is kept as its string form. */
    public synchronized void setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            String value = String.valueOf(entry.getValue());
            values.put(entry.getKey(), () -> value);
        }
    }

    /** The parameter's value, or "" when there is no such parameter. */
    public synchronized String getString(String key) {
        FirebaseRemoteConfigValue value = values.get(key);
        return value == null ? "" : value.asString();
    }

    /** Every parameter by key. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }
}
