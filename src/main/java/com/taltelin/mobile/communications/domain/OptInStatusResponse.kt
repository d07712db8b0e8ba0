package com.taltelin.mobile.communications.domain

import com.google.gson.annotations.Expose

/**
 * Whether the customer is opted in to the messages asked about.
 */
data class OptInStatusResponse(
    @Expose val isCustomerOptedIn: Boolean = false
)
