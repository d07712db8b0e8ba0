/*
 * Parcelable request holding the NPO number and name, both mutable and non-null.
 */
package com.taltelin.mobile.communityrewards.domain.request

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
 data class CommunityRewardsEnrollRequest(var npoNumber: String, var npoName: String) : Parcelable
