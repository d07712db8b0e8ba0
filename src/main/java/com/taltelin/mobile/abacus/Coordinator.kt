package com.taltelin.mobile.abacus

/**
 * Coordinates one experiment for this user: [variant] is the variant the app shows.
 */
class Coordinator(
    val experimentId: String,
    val variant: Variant
)
