/*
 * Parcelable pair that records which screen an alert came from and which alert was shown.
 */
package com.taltelin.mobile.alerts.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AlertMessageSource(
    val alertOrigin: AlertScreen,
    val messageSource: AlertSource
) : Parcelable
