package com.taltelin.mobile.esbg.model

/**
 * The exception UPCs of the file shipped with the app.
 */
data class SbgExceptionsUPCList(val upcList: List<ExceptionUpc> = emptyList()) {
    data class ExceptionUpc(val upc: String)
}
