package com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants

/**
 * The facts of a failed service call, kept so that the error shown to the customer later can be
 * reported with them.
 *
 * @property serviceArea The service area the call belongs to
 * @property endpoint The call's URL with its variable segments replaced
 * @property errorBody The body of the error response, if any
 * @property responseCode The HTTP status, as text
 */
data class CustomerFacingServiceErrorDataHolder(
    val serviceArea: ErrorEventConstants,
    val endpoint: String,
    val errorBody: String?,
    val responseCode: String
)
