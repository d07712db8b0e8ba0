package com.taltelin.mobile.communityrewards.domain.response

import android.os.Parcelable
import com.taltelin.mobile.communityrewards.domain.OrgType
import kotlinx.android.parcel.Parcelize

/**
 * Data class holding a response with the org types
 */
@Parcelize
data class OrgTypesResponse(var orgTypes: List<OrgType>? = null) : Parcelable
