package com.taltelin.bedrock.telemetry

import java.util.concurrent.CopyOnWriteArrayList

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
         * The relays that every value recorded on [default] is handed to, in order. None is
         * attached yet.
         */
        val relays: MutableList<Telemeter> = CopyOnWriteArrayList()

        /**
         * The app's telemeter: it hands each recorded value to each of [relays].
         */
        val default: Telemeter = object : Telemeter {
            override fun record(value: Any) {
                relays.forEach { it.record(value) }
            }
        }
    }
}
