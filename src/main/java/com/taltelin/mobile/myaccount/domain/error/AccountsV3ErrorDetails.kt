package com.taltelin.mobile.myaccount.domain.error

// Accounts V3 Errors
data class AccountsV3ErrorDetails(
    val rootCauses: List<Any>,
    val code: String?,
    val reason: String?,
    val timestamp: String,
)
