package com.taltelin.mobile.communityrewards.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A not-for-profit organization that customers can support through Community Rewards.
 */
@Parcelize
data class Npo(
    /**
     * Number of the organization, as enrollment asks for it.
     */
    var npoNumber: String,
    /**
     * Name of the organization.
     */
    var npoName: String
) : Parcelable
