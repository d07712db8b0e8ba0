package com.taltelin.mobile.abacus

/**
 * The backend environment the app runs against; experiment assignments are kept apart per
 * environment, so test runs never show up in production analytics.
 */
enum class Environment {
    PRODUCTION,
    TEST
}
