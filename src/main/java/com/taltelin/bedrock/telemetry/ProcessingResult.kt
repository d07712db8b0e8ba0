package com.taltelin.bedrock.telemetry

/**
 * What a relay did with a recorded value.
 */
sealed class ProcessingResult {

    /**
     * The relay handled the value.
     */
    class Processed : ProcessingResult()

    /**
     * The relay could not handle the value, because of [cause].
     */
    class NotProcessed(val cause: Throwable) : ProcessingResult()
}
