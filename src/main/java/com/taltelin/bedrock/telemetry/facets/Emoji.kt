package com.taltelin.bedrock.telemetry.facets

/**
 * A recorded value that log lines start with [emoji].
 */
interface Emoji {
    val emoji: String
}
