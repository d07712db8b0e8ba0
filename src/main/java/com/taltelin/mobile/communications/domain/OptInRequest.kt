package com.taltelin.mobile.communications.domain

import com.google.gson.annotations.Expose

/**
 * Opts the customer in to ([optInStatus] true) or out of [triggerType] messages.
 */
data class OptInRequest(
    @Expose val phoneNumber: String?,
    @Expose val optInStatus: Boolean,
    @Expose val triggerType: String
)
