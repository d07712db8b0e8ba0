package com.taltelin.mobile.dumplog.domain

/**
 * A support log ready to send: the app version, who sends it (empty when signed out) and the log
 * lines.
 */
data class DumpLogWrapper(
    val appVersion: String,
    val dumpLogs: List<DumpLog>,
    val customerEmail: String,
    val loyaltyCardNumber: String
) {
    /**
     * The text of the support email: a header of the app version and account, then one log line
     * a line.
     */
    fun toEmailBody(): String = buildString {
        append("App version: ").append(appVersion).append('\n')
        append("Email: ").append(customerEmail).append('\n')
        append("Card: ").append(loyaltyCardNumber).append('\n')
        append('\n')
        dumpLogs.forEach { append(it.line).append('\n') }
    }
}
