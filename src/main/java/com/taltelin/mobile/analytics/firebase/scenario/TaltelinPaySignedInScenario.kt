package com.taltelin.mobile.analytics.firebase.scenario

/** The customer signed in to Taltelin Pay. */
class TaltelinPaySignedInScenario : FirebaseScenario("taltelin_pay_signed_in")
