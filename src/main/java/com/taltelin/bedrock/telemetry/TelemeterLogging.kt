package com.taltelin.bedrock.telemetry

import com.taltelin.bedrock.telemetry.facets.LogEntry
import com.taltelin.bedrock.telemetry.relays.LogLevel

/**
 * Records on [telemeter] an error log line with [tag] and [message], and the [throwable] behind
 * it if any.
 */
fun e(telemeter: Telemeter, tag: String, message: String, throwable: Throwable? = null) =
    telemeter.record(LogEntry(LogLevel.ERROR, "$tag: $message", throwable))

/**
 * Records on [telemeter] a verbose log line with [tag] and [message].
 */
fun v(telemeter: Telemeter, tag: String, message: String) =
    telemeter.record(LogEntry(LogLevel.VERBOSE, "$tag: $message", null))
