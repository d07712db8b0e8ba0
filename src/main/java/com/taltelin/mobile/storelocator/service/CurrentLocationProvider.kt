package com.taltelin.mobile.storelocator.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.taltelin.mobile.store.model.Location
import com.taltelin.mobile.store.service.LocationClient
import com.taltelin.mobile.util.permission.PermissionUtil

/**
 * Finds the device's position from the newest last-known fix of the enabled providers and tells
 * the client. Without location permission or any fix, the client hears that no provider is
 * available.
 */
class CurrentLocationProvider {

    @SuppressLint("MissingPermission")
    fun findCurrentLocation(context: Context, client: LocationClient) {
        if (!PermissionUtil.isLocationEnabled(context)) {
            client.noLocationProvidersAvailable()
            return
        }
        client.handleStartingSearchForCurrentLocation()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val lastKnown = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        if (lastKnown == null) {
            client.noLocationProvidersAvailable()
        } else {
            client.handleCurrentLocationFound(Location(lastKnown.latitude, lastKnown.longitude))
        }
    }
}
