/*
 * Parcelable response wrapping an optional list of Community Rewards enrollments.
 */
package com.taltelin.mobile.communityrewards.domain.response

import android.os.Parcelable
import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment
import kotlinx.android.parcel.Parcelize

/**
 * Without an argument, enrollments is null rather than an empty list, so callers must handle both.
 */
@Parcelize
data class CommunityRewardsResponse(val enrollments: List<CommunityRewardsEnrollment>? = null) : Parcelable
