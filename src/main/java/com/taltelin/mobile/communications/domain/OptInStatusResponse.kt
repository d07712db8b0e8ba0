package com.taltelin.mobile.communications.domain

import com.google.gson.annotations.Expose

/**
 * Whether the customer is opted in to the messages asked about, sent to [phoneNumber] for texts.
 */
data class OptInStatusResponse(
    @Expose val phoneNumber: String? = null,
    @Expose val isCustomerOptedIn: Boolean = false
)
