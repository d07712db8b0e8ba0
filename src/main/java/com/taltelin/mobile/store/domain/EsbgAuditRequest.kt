/*
 * Value object that carries only a session identifier string.
 */
package com.taltelin.mobile.store.domain

data class EsbgAuditRequest(
    val sessionId: String
)
