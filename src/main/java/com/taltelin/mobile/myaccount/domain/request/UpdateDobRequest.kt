package com.taltelin.mobile.myaccount.domain.request

import com.google.gson.annotations.Expose

/**
 * Request object for updating the DOB
 */
data class UpdateDobRequest(
    @Expose val dateOfBirth: String
)
