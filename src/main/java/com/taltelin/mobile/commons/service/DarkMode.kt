/*
 * Parcelable holder of two strings, one selected and one deselected.
 */
package com.taltelin.mobile.commons.service

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DarkMode(
    var selected: String,
    var deselected: String
) : Parcelable
