package com.taltelin.bedrock.telemetry.relays

/**
 * How severe a logged line is.
 */
enum class LogLevel {
    VERBOSE,
    ERROR
}
