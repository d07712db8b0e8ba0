package com.taltelin.mobile.communityrewards.domain.request

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Request parameters for Community Rewards NPO search
 */
@Parcelize
data class NpoSearchRequest(
  var divisionNumber: String,
  var orgTypeCode: String?,
  var searchText: String?
) : Parcelable
