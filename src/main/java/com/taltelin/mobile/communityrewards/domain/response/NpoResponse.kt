package com.taltelin.mobile.communityrewards.domain.response

import android.os.Parcelable
import com.taltelin.mobile.communityrewards.domain.Npo
import kotlinx.android.parcel.Parcelize

/**
 * Data class representing a list of Not for Profit Organizations
 */
@Parcelize
data class NpoResponse(var npoList: List<Npo>? = null) : Parcelable
