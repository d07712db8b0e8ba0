package com.taltelin.mobile.loyalty.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * Body of an update virtual card request.
 */
@Parcelize data class UpdateVirtualCardRequest(
    @Expose
    private val alternateId: String?,
    @Expose
    private val firstName: String,
    @Expose
    private val lastName: String,
    @Expose
    private val divisionNumber: String,
    @Expose
    private val mailingAddress: VirtualCardAddress?
) : Parcelable
