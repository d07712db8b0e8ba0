package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A store's opening hours on one day or a run of days.
 *
 * @property dayRange The day or days, e.g. "Sat" or "Mon-Fri"
 * @property openHours The hours on those days, e.g. "9:00 AM - 9:00 PM", or "Closed"
 */
@Parcelize
data class Hours(val dayRange: String, val openHours: String) : Parcelable
