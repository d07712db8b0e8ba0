/*
 * Parcelable holder of a selected and a deselected string, shaped like DarkMode.
 */
package com.taltelin.mobile.commons.service

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LightMode(
    var selected: String,
    var deselected: String
) : Parcelable
