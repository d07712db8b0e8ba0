package com.taltelin.mobile.analytics.firebase.scenario

/** An event logged to Firebase Analytics under [eventName]. */
abstract class FirebaseScenario(val eventName: String)
