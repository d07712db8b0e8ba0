/*
 * Parcelable shipment record holding a status, carrier and tracking data and a mutable list of
 * contents, with dateAsLocalDate turning the raw date array into a LocalDate.
 */
package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import org.threeten.bp.LocalDate

@Parcelize
data class Shipment(
    val id: String,
    val shipDateTime: IntArray,
    val shippingMethod: String,
    val shippingCarrier: String,
    val status: ShipmentStatus,
    val trackingNumber: String,
    val trackingUrl: String?,
    val contents: MutableList<ShipmentContents> = mutableListOf()
) : Parcelable {
    /**
     * Reads elements 0, 1 and 2 as year, month and day; an array of size 2 returns null, and
     * out-of-range values make LocalDate.of throw.
     */
    fun dateAsLocalDate() = if (shipDateTime.size >= 3) {
        LocalDate.of(shipDateTime[0], shipDateTime[1], shipDateTime[2])
    } else {
        null
    }

    /**
     * Empty companion exists so ShipmentKt can attach the CREATOR extension to it.
     */
    companion object
}
