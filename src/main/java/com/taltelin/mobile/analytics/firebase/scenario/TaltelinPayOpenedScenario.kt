package com.taltelin.mobile.analytics.firebase.scenario

/** The Taltelin Pay code was shown. */
class TaltelinPayOpenedScenario : FirebaseScenario("taltelin_pay_opened")
