package com.taltelin.mobile.communityrewards.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Represents the objects necessary for enrollment into community rewards.
 */
@Parcelize
data class CommunityRewardsEnrollment
/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson can build
 * the object through it, and any field missing from the JSON keeps its default here.
 */
constructor(
        /**
         * Enrollment Date.
         */
        var enrollmentDate: Date? = null,

        /**
         * Name of the organization.
         */
        var npoName: String? = null,

        /**
         * Number of the organization.
         */
        var npoNumber: String? = null,

        /**
         * Previous quarter donation amount.
         */
        var previousQuarterDonation: Double = 0.0,

        /**
         * Returns whether the current user is subscribed to Community Rewards with the current selected Organization.
         */
        @SerializedName(value = "currentlyEnrolled")
        var isCurrentlyEnrolled: Boolean = false
) : Parcelable
