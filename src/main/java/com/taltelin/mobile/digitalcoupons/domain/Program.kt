package com.taltelin.mobile.digitalcoupons.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A savings program a coupon belongs to (e.g. "Weekly Digital Deal"), as its details show it.
 */
@Parcelize
data class Program(val name: String) : Parcelable
