package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The seller a shipping quote comes from.
 */
@Parcelize
class Vendor : Parcelable
