package com.taltelin.mobile.registration.service

/**
 * The registration service's answer to a loyalty check: whether the card or alternate id can be
 * used and, when it cannot, the reason to show.
 */
data class RegistrationLoyaltyResponse(
    val isAvailableToUse: Boolean = false,
    val reason: String = ""
)
