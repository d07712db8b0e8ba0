/*
 * Shows a store's location card: the layout is inflated and the marker bitmap is pre-rendered at
 * construction, then bindSimple shows only header, address and logo, while bindWithStore also
 * reveals the directions container and hands the store to setStore. The first store binding starts
 * asynchronous map loading; once ready, the map is cached in googleMap so later bindings just move
 * the camera and add a marker. setClickListeners routes map and directions taps to one callback,
 * and taps inside a loaded map reach it through the MapView's own click listener. setAddress fills
 * the street text on its own.
 */
package com.taltelin.mobile.mypurchases.details.view.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.util.log.Log

/** Custom view for displaying the location of a pending order */
class PendingOrderLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Stays null until onMapReady runs; setStore uses null to decide between starting map loading
     * and reusing the ready map.
     */
    private var googleMap: GoogleMap? = null

    val layout = R.layout.pending_order_details_location_view

    /**
     * Built once during init; addMarker reads it, so it must be set before any marker is placed.
     */
    private lateinit var markerIcon: Bitmap

    init {
        inflate(context, R.layout.pending_order_details_location_view, this)
        // Runs right after inflation, so a missing marker drawable makes construction itself fail
        // through the !! below.
        markerIcon = bitmapDescriptorFromVector(context)
    }

    /** Updates text in the address section of the map card */
    fun setAddress(address: String) {
        findViewById<TextView>(R.id.pending_order_street_address).text = address
    }

    /** Renders basic version of the view */
    fun bindSimple(@DrawableRes resourceID: Int, addressHeader: String) {
        findViewById<ProgressBar>(R.id.pending_order_progress_bar).gone()
        findViewById<LinearLayout>(R.id.pending_order_directions_icon_container).gone()

        showAddressHeader(addressHeader)

        findViewById<TextView>(R.id.pending_order_street_address).visible()
        showBannerIcon(resourceID)
    }

    /** Renders view using data of given store */
    fun bindWithStore(store: TaltelinStore) {
        findViewById<ProgressBar>(R.id.pending_order_progress_bar).gone()
        findViewById<LinearLayout>(R.id.pending_order_directions_icon_container).visible()
        findViewById<TextView>(R.id.pending_order_street_address).visible()

        setStore(store)
    }

    /** Invokes callback on map and icon click */
    fun setClickListeners(listener: () -> Unit) {
        findViewById<MapView>(R.id.pending_order_location_map).setOnClickListener { listener.invoke() }
        findViewById<LinearLayout>(R.id.pending_order_directions_icon_container)
            .setOnClickListener { listener.invoke() }
    }

    private fun setStore(store: TaltelinStore) {
        try {
            // If this throws, the map is never made visible, but the header and logo below are
            // still shown.
            val location = LatLng(store.latitude, store.longitude)

            findViewById<MapView>(R.id.pending_order_location_map).visible()
            with(googleMap) {
                if (this == null) {
                    initMap(location)
                } else {
                    // Zoom 17 with no tilt and bearing 0, matching the initial camera set in
                    // initMap.
                    moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(location, 17f, 0f, 0f)))
                    addMarker(this, location)
                }
            }
        } catch (nfe: NumberFormatException) {
            Log.w(TAG, "setLocationData: Store latitude and longitude could not be parsed to double")
        }

        showAddressHeader(store.vanityName)

        // The fixed logo takes priority for stores flagged by isWalgreensStore; every other store
        // gets the logo for its bannerKey.
        val bannerLogo =
            if (store.isWalgreensStore) R.drawable.ic_walgreens_logo_vector
            else Banners.fromKey(store.bannerKey).logoResourceId
        showBannerIcon(bannerLogo)
    }

    private fun showAddressHeader(name: String) {
        findViewById<TextView>(R.id.pending_order_address_header).run {
            visible()
            text = name
        }
    }

    private fun showBannerIcon(resourceId: Int) {
        findViewById<ImageView>(R.id.pending_order_store_logo).visible()
        findViewById<ImageView>(R.id.pending_order_store_logo).setImageResource(resourceId)
    }

    private fun initMap(location: LatLng) {
        findViewById<MapView>(R.id.pending_order_location_map).apply {
            // The MapView must receive onCreate before getMapAsync; null means no saved map state
            // is restored.
            onCreate(null)
            getMapAsync(
                object : OnMapReadyCallback {
                    override fun onMapReady(map: GoogleMap) {
                        // The map consumes touches, so this forwards taps to the MapView's click
                        // listener, the one set by setClickListeners.
                        map.setOnMapClickListener { callOnClick() }
                        map.uiSettings.isMapToolbarEnabled = false

                        map.moveCamera(
                            CameraUpdateFactory.newCameraPosition(CameraPosition(location, 17f, 0f, 0f))
                        )
                        addMarker(map, location)
                        // Cached only after the camera and marker are set, so later setStore calls
                        // see a fully prepared map.
                        googleMap = map
                    }
                }
            )
        }
    }

    internal fun addMarker(map: GoogleMap, location: LatLng) {
        map.addMarker(MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromBitmap(markerIcon)))
    }

    private fun bitmapDescriptorFromVector(context: Context): Bitmap {
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_order_details_store_marker)!!
        // The drawable draws nothing until it has bounds; using its intrinsic size fills the
        // bitmap created next exactly.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    companion object {
        private val TAG = PendingOrderLocationView::class.simpleName
    }
}
