package com.taltelin.mobile.loyalty.domain

import com.google.gson.annotations.Expose

/**
 * The service's answer for one alternate id change.
 */
data class AlternateIdUpdate(
    @Expose
    val alternateId: String? = null,
    @Expose
    val status: String? = null
)
