package com.taltelin.mobile.storelocator

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.store.model.Location
import com.taltelin.mobile.util.permission.PermissionUtil

/**
 * Finds the device's current position for a store search and reports it to its [host].
 */
class StoreLocatorCurrentLocationClient(
    private val context: Context,
    private val host: StoreLocatorCurrentLocationClientHost
) {

    /**
     * Told how a current-location search goes.
     */
    interface StoreLocatorCurrentLocationClientHost {

        fun currentLocationSearchInProgress(@StringRes messageResourceId: Int)

        fun currentLocationSearchCanceled(showMessage: Boolean)

        fun currentLocationFound(simpleLocation: Location?)

        fun handleLocationSearchError(@StringRes messageResourceId: Int)
    }

    /**
     * Reports the device's last known position from any location provider; an error when location
     * access is not granted or no provider knows a position.
     */
    @SuppressLint("MissingPermission")
    fun findCurrentLocation() {
        if (!PermissionUtil.isLocationEnabled(context)) {
            host.handleLocationSearchError(R.string.store_locator_location_unavailable)
            return
        }
        host.currentLocationSearchInProgress(R.string.store_locator_finding_location)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val lastKnown = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        if (lastKnown == null) {
            host.handleLocationSearchError(R.string.store_locator_location_unavailable)
        } else {
            host.currentLocationFound(Location(lastKnown.latitude, lastKnown.longitude))
        }
    }
}
