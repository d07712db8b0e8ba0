package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An item that no shipping quote covers.
 */
@Parcelize
class GlobalQuoteItem : Parcelable
