package com.taltelin.bedrock.telemetry.facets

/**
 * Recorded facts about the device.
 */
interface Device {

    /**
     * The device's location, [deviceLocation].
     */
    interface Location : Device {
        val deviceLocation: android.location.Location
    }
}
