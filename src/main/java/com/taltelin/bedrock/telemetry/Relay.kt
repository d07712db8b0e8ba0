package com.taltelin.bedrock.telemetry

import kotlin.reflect.KClass

/**
 * Receives recorded values and passes them on, e.g. to a crash reporter or to analytics.
 *
 * A relay handles values of given types through the handlers it registers in
 * [customizeProcessing]; a value that no handler takes goes to [process].
 */
interface Relay {

    /**
     * Handles a value that none of this relay's handlers takes. By default nothing is done.
     */
    suspend fun process(relayID: String, metroid: Metroid): ProcessingResult =
        ProcessingResult.NotProcessed(UnsupportedOperationException("Not handled"))

    /**
     * Registers this relay's handlers on [setup]. By default there are none.
     */
    fun customizeProcessing(setup: ProcessingSetup) {
    }

    /**
     * The handlers of one relay, by the type of value each one takes.
     */
    class ProcessingSetup {

        private val handlers = mutableListOf<Pair<KClass<*>, (String, Metroid, Any) -> ProcessingResult>>()

        /**
         * Hands each recorded value (or facet among its compound values) of type [T] to the
         * handler of [handler].
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> handle(handler: Pair<KClass<T>, (String, Metroid, T) -> ProcessingResult>) {
            handlers += handler.first to (handler.second as (String, Metroid, Any) -> ProcessingResult)
        }

        /**
         * The first registered handler for a value among the metron's compound values, with that
         * value; null when no handler takes any of them.
         */
        internal fun handlerFor(metron: Metron): Pair<(String, Metroid, Any) -> ProcessingResult, Any>? {
            for ((type, handler) in handlers) {
                metron.compoundValues.firstOrNull { type.isInstance(it) }?.let { return handler to it }
            }
            return null
        }
    }
}
