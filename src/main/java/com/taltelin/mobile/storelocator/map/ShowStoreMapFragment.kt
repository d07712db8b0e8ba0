/*
 * Draws the cached search results as markers on a MapView, and forwards the map view's lifecycle
 * calls by hand. Results can arrive before getMapAsync delivers the map; they wait in
 * pendingResults and are drawn once the map is ready. Markers are keyed by division-and-store
 * number, which lets changeMapMarker find the marker of a store chosen from the list. Each
 * marker's tag holds its store, for marker taps. lastMarker records the highlighted marker, so the
 * next selection can restore its default icon.
 */
package com.taltelin.mobile.storelocator.map

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreLocatorCache
import com.taltelin.mobile.storelocator.StoreLocatorCacheResults
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.storelocator.StoreLocatorHelper
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * The store locator's map: one marker per store found, the selected one highlighted. Tapping a
 * marker, or a store in the list, shows the store's details in the bottom sheet.
 */
class ShowStoreMapFragment : BaseFragment(R.layout.store_locator_map) {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * This is null until getMapAsync answers and again after onDestroyView, and updateDisplay
     * checks it.
     */
    private var googleMap: GoogleMap? = null
    private val markers = mutableMapOf<String, Marker>()
    private var lastMarker: Marker? = null
    /**
     * Holds the latest results given before the map was ready. A later call replaces earlier ones,
     * so only the newest set is drawn.
     */
    private var pendingResults: StoreLocatorCacheResults? = null

    companion object {
        const val FRAGMENT_TAG = "SHOW_STORE_MAP_FRAGMENT_TAG"
        private const val DEFAULT_ZOOM = 11f
    }

    /**
     * A missing or wrongly typed argument falls back to PICKUP.
     */
    private val modalityType: ModalityType
        get() = arguments?.getSerializable(StoreLocatorFragmentActivity.EXTRA_MODALITY_TYPE)
            as? ModalityType ?: ModalityType.PICKUP

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MapView>(R.id.store_locator_map_view).apply {
            // onCreate gets null rather than the saved state, so the map view restores nothing of
            // its own from a saved state.
            onCreate(null)
            getMapAsync { map ->
                googleMap = map
                map.uiSettings.isMapToolbarEnabled = false
                // Returning true consumes the tap, so the map's default info window and camera
                // move do not happen. Markers without a store tag are ignored.
                map.setOnMarkerClickListener { marker ->
                    val store = marker.tag as? TaltelinStore
                    if (store != null) {
                        changeMapMarker(store)
                        actionOnSelectedStore(store, true, storeIndex(store))
                    }
                    true
                }
                (pendingResults ?: StoreLocatorCache.lastResults)?.let {
                    pendingResults = null
                    updateDisplay(true, it, true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.store_locator_map_view)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.store_locator_map_view)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.store_locator_map_view)?.onDestroy()
        googleMap = null
        super.onDestroyView()
    }

    /**
     * Puts a marker on each store of [results]; with [resetZoom] the camera moves to show them all.
     */
    fun updateDisplay(autoZoom: Boolean, results: StoreLocatorCacheResults?, resetZoom: Boolean) {
        // Null results leave the map as it is.
        if (results == null) return
        val map = googleMap
        if (map == null) {
            pendingResults = results
            return
        }
        // The map, the marker keys and the highlight are cleared together, so markers never holds
        // a removed marker.
        map.clear()
        markers.clear()
        lastMarker = null
        val bounds = LatLngBounds.Builder()
        // The search location goes into the bounds as well, so the camera frames the user's point
        // with the stores. It also means a search with no stores still has one point to build the
        // bounds from.
        bounds.include(LatLng(results.location.latitude, results.location.longitude))
        results.stores.forEach { store ->
            val position = LatLng(store.latitude, store.longitude)
            bounds.include(position)
            map.addMarker(MarkerOptions().position(position).title(store.vanityName))?.let {
                it.tag = store
                // Two stores with the same division-and-store number share one key, and the later
                // marker takes it.
                markers[store.divisionAndStoreNumber] = it
            }
        }
        if (resetZoom || autoZoom) {
            val mapView = view?.findViewById<MapView>(R.id.store_locator_map_view)
            // Before layout the view's size is 0, so the screen's size is used instead. With an
            // explicit width and height, newLatLngBounds works before the map has been laid out,
            // and padding 0 puts the outermost markers on the edge.
            val width = mapView?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
            val height = mapView?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), width, height, 0))
        }
    }

    /**
     * Before the map is ready, or after the view is destroyed, this returns DEFAULT_ZOOM, 11.
     */
    fun getCurrentZoomLevel(): Float = googleMap?.cameraPosition?.zoom ?: DEFAULT_ZOOM

    /** Gives the last selected marker its normal colour again. */
    fun resizeLastMarker() {
        lastMarker?.setIcon(BitmapDescriptorFactory.defaultMarker())
    }

    /**
     * Forgets the highlighted marker without restoring its icon, so a later resizeLastMarker
     * leaves that marker highlighted.
     */
    fun setDefaultLastMarker() {
        lastMarker = null
    }

    /** Highlights the marker of [store] and centres the map on it. */
    fun changeMapMarker(store: TaltelinStore) {
        resizeLastMarker()
        // A store with no drawn marker changes nothing more, though the old highlight has already
        // been reset.
        val marker = markers[store.divisionAndStoreNumber] ?: return
        marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        lastMarker = marker
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
    }

    /** Shows the details of [store], the [position]th of the results, in the bottom sheet. */
    fun actionOnSelectedStore(store: TaltelinStore, displayMapView: Boolean, position: Int) {
        StoreLocatorHelper.displayStoreDetails(
            analyticsManager,
            requireActivity(),
            store,
            displayMapView,
            StoreLocatorCache.fuelLocationsOnly,
            position,
            modalityType
        )
    }

    /**
     * Finds the store's index in the cached results by equals. It is -1 if the store is not there,
     * and 0 only when no results are cached.
     */
    private fun storeIndex(store: TaltelinStore): Int =
        StoreLocatorCache.lastResults?.stores?.indexOf(store) ?: 0
}
