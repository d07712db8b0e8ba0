package com.taltelin.bedrock.telemetry

import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's telemetry hub: each recorded value is handed to every registered [Relay].
 */
object Telemetry : Telemeter {

    /**
     * The relays that recorded values go to, by relay id.
     */
    val relays: MutableMap<String, Relay> = ConcurrentHashMap()

    override fun record(value: Any) {
        dispatch(value, emptyList())
    }

    /**
     * Records an error log line; see the top-level [e].
     */
    fun e(tag: String, message: String, throwable: Throwable? = null) = e(this, tag, message, throwable)

    /**
     * Records a verbose log line; see the top-level [v].
     */
    fun v(tag: String, message: String) = v(this, tag, message)

    /**
     * Hands [value], recorded inside [scopes] (innermost first), to each relay: to the relay's
     * handler for the value's type when it has one, else to its [Relay.process].
     */
    internal fun dispatch(value: Any, scopes: List<Scope>) {
        val metroid = Metroid(Metron(value, listOf(value) + scopes))
        relays.forEach { (relayID, relay) ->
            val setup = Relay.ProcessingSetup().also { relay.customizeProcessing(it) }
            val handler = setup.handlerFor(metroid.metron)
            if (handler != null) {
                handler.first(relayID, metroid, handler.second)
            } else {
                runBlocking { relay.process(relayID, metroid) }
            }
        }
    }

    /**
     * A named stretch of work. Values recorded on a scope go to its [telemeter] with the scope
     * among their compound values, so relays can tell where they came from.
     *
     * @property scopeName The name of the scope
     * @property telemeter Where the scope records: the parent scope or the hub
     */
    open class Scope(val scopeName: String, val telemeter: Telemeter = Telemetry) : Telemeter {

        /**
         * The scope this one is nested in, if any.
         */
        val scopeParent: Scope?
            get() = telemeter as? Scope

        override fun record(value: Any) {
            val scopes = generateSequence(this) { it.scopeParent }.toList()
            dispatch(value, scopes)
        }

        /**
         * Recorded when [scope] begins.
         */
        class Start(val scope: Scope)

        /**
         * Recorded when [scope] ends.
         */
        class End(val scope: Scope)
    }
}
