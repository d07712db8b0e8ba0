package com.taltelin.bedrock.telemetry.facets

import com.taltelin.bedrock.telemetry.relays.LogLevel

/**
 * A log line: its [level], [message] and the [throwable] behind it, if any.
 */
class LogEntry(val level: LogLevel, val message: String, val throwable: Throwable?) {

    override fun toString(): String =
        "$level $message" + (throwable?.let { " ($it)" } ?: "")
}
