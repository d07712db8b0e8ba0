package com.taltelin.mobile.checkout.cards

/**
 * Type of Placeholder
 */
enum class PlaceholderType {
    /**
     * Ordinals follow declaration order; reordering entries changes each constant's ordinal.
     */
    CARD_HEADER, OTHER_HEADER, OTHER_FOOTER
}
