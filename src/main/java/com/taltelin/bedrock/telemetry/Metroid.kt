package com.taltelin.bedrock.telemetry

/**
 * The envelope in which a recorded [Metron] is handed to each relay.
 */
class Metroid(val metron: Metron)
