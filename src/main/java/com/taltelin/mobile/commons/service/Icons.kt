/*
 * Parcelable bundle pairing a LightMode and a DarkMode, each holding selected and deselected
 * strings.
 */
package com.taltelin.mobile.commons.service

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Icons(
    var lightMode: LightMode,
    var darkMode: DarkMode
) : Parcelable
