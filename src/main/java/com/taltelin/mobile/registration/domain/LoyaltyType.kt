/*
 * The three values LoyaltyInformation.type can take; that field is null by default.
 */
package com.taltelin.mobile.registration.domain

enum class LoyaltyType {
    NEW_VIRTUAL, LINK_EXISTING,
    SKIP
}
