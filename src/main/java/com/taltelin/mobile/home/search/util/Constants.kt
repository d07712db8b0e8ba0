package com.taltelin.mobile.home.search.util

/**
 * Utility object to keep constants used in Search file only.
 */
object Constants {
    /**
     * One tagging endpoint per environment. Each ends with a slash so a path can be appended
     * directly.
     */
    const val EMPATHY_TAGGING_URL_PROD = "https://tagging-api.prod.search.example/track/shop/"
    const val EMPATHY_TAGGING_URL_STAGE = "https://tagging-api.stage.search.example/track/shop/"
    const val EMPATHY_TAGGING_URL_TEST = "https://tagging-api.test.search.example/track/shop/"
}
