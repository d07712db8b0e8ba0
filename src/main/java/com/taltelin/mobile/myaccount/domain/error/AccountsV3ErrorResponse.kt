/*
 * V3 error body whose optional details field holds a list of entries.
 */
package com.taltelin.mobile.myaccount.domain.error

data class AccountsV3ErrorResponse(
    val correlationId: String,
    val transactionId: String,
    val httpStatus: Int,
    val details: List<AccountsV3ErrorDetails>?,
    val message: String?,
)
