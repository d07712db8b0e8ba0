package com.taltelin.bedrock.telemetry

/**
 * One recorded value as the relays see it.
 *
 * @property value The value that was recorded
 * @property compoundValues The value itself followed by the scopes it was recorded in, innermost
 * first, so relays can pick out facets with filterIsInstance
 */
class Metron(val value: Any, val compoundValues: List<Any>) {

    /**
     * The name reported for the value: its class name.
     */
    val name: String
        get() = value.javaClass.simpleName
}
