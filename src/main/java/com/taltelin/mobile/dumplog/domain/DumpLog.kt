package com.taltelin.mobile.dumplog.domain

/**
 * One line of the app's log, as the log printed it.
 */
data class DumpLog(val line: String)
