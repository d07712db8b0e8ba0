package com.taltelin.mobile.communityrewards.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Represents the Organization type.
 */
@Parcelize
data class OrgType
/**
 * Constructor of the orgtype details.
 */
(
        /**
         * Org type code value.
         */
        var orgTypeCode: String,

        /**
         * Organization type description.
         */
        var orgTypeDescription: String
) : Parcelable
