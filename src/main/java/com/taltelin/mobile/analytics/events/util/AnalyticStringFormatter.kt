package com.taltelin.mobile.analytics.events.util

import java.util.Locale

/**
 * Encode a category name for analytics consumption:
 * spaces become dashes and the result is lower-cased.
 */
fun String.encodeCategoryName(): String {
    // Every space becomes a dash, and lower-casing uses the device locale.
    return replace(" ", "-")
        .lowercase(Locale.getDefault())
}
