package com.taltelin.mobile.onboarding

/**
 * Requirement Object containing details
 */
data class OnboardingItem(val fragmentName: String, val priority: Int, var shouldShow: Boolean) {
}
