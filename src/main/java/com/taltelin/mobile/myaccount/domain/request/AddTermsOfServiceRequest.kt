package com.taltelin.mobile.myaccount.domain.request

/**
 * Models an object that can be POSTed to the /mobileprofile/api/v1/accounts/tosAcceptances/add/{banner} endpoint
 */
data class AddTermsOfServiceRequest(
    var type: String,
    var version: String
)
