package com.taltelin.mobile.loyalty.domain

import com.google.gson.annotations.Expose

/**
 * One alternate id change: the id to set (e.g. a phone number).
 */
data class AlternateIdUpdateInput(
    @Expose
    val alternateId: String
)
