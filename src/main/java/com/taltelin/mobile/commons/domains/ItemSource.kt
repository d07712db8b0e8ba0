package com.taltelin.mobile.commons.domains

/**
 * Where a list item came from.
 */
enum class ItemSource {
    /** Typed in by the customer rather than picked from the catalogue. */
    CustomerDefined,

    /** One of the customer's usual items, shown as their favorites. */
    Usuals
}
