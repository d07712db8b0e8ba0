package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Object to contain if store features are enabled
 */
@Parcelize
data class StoreFeatures(
    val checkInEnabled: Boolean,
    val onMyWayEnabled: Boolean
) : Parcelable
