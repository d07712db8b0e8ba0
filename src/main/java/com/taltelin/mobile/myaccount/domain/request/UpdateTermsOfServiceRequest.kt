package com.taltelin.mobile.myaccount.domain.request

/**
 * Models an object that can be PUT to the mobileprofile/api/v1/accounts/tosAcceptances/update/{banner} endpoint
 */
data class UpdateTermsOfServiceRequest(
    var tosId: String,
    var version: String,
    var versionKey: String
)
