/*
 * Turns a ship-to-home type, postal code and coordinates into a JSON header string using Gson.
 */
package com.taltelin.mobile.modality.api

import com.google.gson.Gson
import com.taltelin.mobile.modality.ModalityType

/**
 * Gson leaves null fields out by default, so a missing postal code or coordinate is absent from
 * the header.
 */
data class DeliveryShipModalityHeader(
    var type: ModalityType,
    var postalCode: String?,
    var lat: Double?,
    var lng: Double?
) : ModalityHeader() {

    override fun getHeaderString(): String {
        return Gson().toJson(this).toString()
    }
}
