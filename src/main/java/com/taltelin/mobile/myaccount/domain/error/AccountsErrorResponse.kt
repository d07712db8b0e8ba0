/*
 * Error body with correlation and transaction ids, HTTP status and one optional details object.
 */
package com.taltelin.mobile.myaccount.domain.error

data class AccountsErrorResponse(
    val correlationId: String,
    val transactionId: String,
    val httpStatus: Int,
    val details: AccountsV3ErrorDetails?,
    val message: String?,
)
