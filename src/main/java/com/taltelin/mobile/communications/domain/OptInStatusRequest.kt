package com.taltelin.mobile.communications.domain

import com.google.gson.annotations.Expose

/**
 * Asks whether the customer is opted in to [triggerType] messages, sent to [phoneNumber] for texts.
 */
data class OptInStatusRequest(
    @Expose val phoneNumber: String?,
    @Expose val triggerType: String
)
