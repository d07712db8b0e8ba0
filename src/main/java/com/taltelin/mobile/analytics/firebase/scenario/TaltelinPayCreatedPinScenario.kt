package com.taltelin.mobile.analytics.firebase.scenario

/** The customer saved a Taltelin Pay PIN. */
class TaltelinPayCreatedPinScenario : FirebaseScenario("taltelin_pay_created_pin")
