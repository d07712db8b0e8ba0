/*
 * Hands out Shipment's Parcelable creator from a static getter marked non-null.
 */
package com.taltelin.mobile.mypurchases.common.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CreatorUtils {
    @NonNull
    public static Parcelable.Creator<Shipment> getShipmentCreator() {
        return Shipment.CREATOR;
    }
}
