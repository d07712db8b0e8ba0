package com.taltelin.mobile.analytics.events.util

import java.util.Locale

/**
 * Encode a category name for analytics consumption:
 * spaces become dashes and the result is lower-cased.
 */
fun String.encodeCategoryName(): String {
    // Every space becomes a dash, and lower-casing is independent of the device locale.
    return replace(" ", "-")
        .lowercase(Locale.ROOT)
}

/**
 * Formats values for analytics fields.
 */
object AnalyticStringFormatter {

    /**
     * A basket (shopping session) id as analytics fields carry it: URL-encoded, so it survives in
     * query strings.
     */
    fun encodeBasketId(basketId: String): String = java.net.URLEncoder.encode(basketId, "UTF-8")
}
