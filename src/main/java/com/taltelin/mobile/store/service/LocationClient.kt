package com.taltelin.mobile.store.service

import com.taltelin.mobile.store.model.Location

/**
 * Told how a search for the device's current position goes.
 */
interface LocationClient {
    fun handleStartingSearchForCurrentLocation()

    fun handleCurrentLocationFound(location: Location)

    fun handleCancelSearchForCurrentLocation()

    fun noLocationProvidersAvailable()
}
