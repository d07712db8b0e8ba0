package com.taltelin.mobile.abacus.configuration.togglesystem.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Supplies the Firebase Remote Config instance the toggle system reads experiments from.
 */
fun interface FirebaseProvider {
    fun get(): FirebaseRemoteConfig
}
