// Stand-in for Firebase Remote Config's parameter value: only its string form.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
