package com.taltelin.mobile.analytics.firebase.scenario

/** The Taltelin Pay overview's set-up button was tapped. */
class TaltelinPaySetupButtonTappedScenario : FirebaseScenario("taltelin_pay_setup_button_tapped")
