package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * How to reach the customer about an order. The app keeps it with the order and reads none of it.
 */
@Parcelize
class ContactInformation : Parcelable
