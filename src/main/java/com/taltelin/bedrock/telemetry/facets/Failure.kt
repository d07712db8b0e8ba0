package com.taltelin.bedrock.telemetry.facets

/**
 * A recorded failure: the throwable [value].
 */
interface Failure {
    val value: Throwable
}
