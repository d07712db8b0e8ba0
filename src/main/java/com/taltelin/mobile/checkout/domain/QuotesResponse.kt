package com.taltelin.mobile.checkout.domain

/**
 * String codes kept as constants so every comparison shares one spelling.
 */
const val COMMUNICATION_FAILED = "COMMUNICATION_FAILED"

const val NOT_APPLICABLE = "NOT_APPLICABLE"
