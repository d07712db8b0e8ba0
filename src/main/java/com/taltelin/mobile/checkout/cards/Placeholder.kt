/*
 * Header rows that compare equal by id and type; the two shared instances use ids 1 and 3.
 */
package com.taltelin.mobile.checkout.cards

/**
 * Placeholder header items
 */
data class Placeholder(
    val id: Long,
    val type: PlaceholderType
) {
    companion object {
        val CardHeader = Placeholder(1L, PlaceholderType.CARD_HEADER)
        val OtherHeader = Placeholder(3L, PlaceholderType.OTHER_HEADER)
    }
}
