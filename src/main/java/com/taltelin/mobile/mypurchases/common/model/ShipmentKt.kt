/*
 * Fixes the JVM class name ShipmentKt; the CREATOR getter calls CreatorUtils.getShipmentCreator()
 * on every access.
 */
@file:JvmName("ShipmentKt")

package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable

val Shipment.Companion.CREATOR: Parcelable.Creator<Shipment>
    get() = CreatorUtils.getShipmentCreator()
