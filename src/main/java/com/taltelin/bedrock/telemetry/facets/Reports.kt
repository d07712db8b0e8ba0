package com.taltelin.bedrock.telemetry.facets

/**
 * A recorded value that reports a measurement, [value].
 */
interface Reports {
    val value: Any

    /**
     * A measurement that is a number.
     */
    interface Number : Reports
}
