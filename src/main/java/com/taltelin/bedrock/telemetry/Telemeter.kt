package com.taltelin.bedrock.telemetry

/**
 * Records telemetry: analytics scenarios and other values that the app reports.
 */
interface Telemeter {

    /**
     * Records [value], e.g. an analytics scenario.
     */
    fun record(value: Any)

    companion object {

        /**
         * The app's telemeter: the telemetry hub, which hands each recorded value to its relays.
         */
        val default: Telemeter
            get() = Telemetry
    }
}
