package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A department of a store, e.g. code "09" for the pharmacy.
 */
@Parcelize
data class Department(
    val code: String,
    val name: String
) : Parcelable
