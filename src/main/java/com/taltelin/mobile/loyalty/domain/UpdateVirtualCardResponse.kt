package com.taltelin.mobile.loyalty.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * Represents the response payload of a virtual card update.
 */
@Parcelize data class UpdateVirtualCardResponse(
    @Expose
    val reason: String? = null,
    @Expose
    val valid: Boolean = false,
    @Expose
    val reasonCode: Int? = 0,
    @Expose
    val virtualCardNumber: String? = null
) : Parcelable
