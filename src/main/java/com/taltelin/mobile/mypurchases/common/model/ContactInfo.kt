package com.taltelin.mobile.mypurchases.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Represents contact information.
 */
@Parcelize
data class ContactInfo(
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val smsOptIn: Boolean = false,
    val smsPhoneNumber: String = ""
) : Parcelable
