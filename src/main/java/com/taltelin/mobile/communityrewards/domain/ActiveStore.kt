/*
 * Parcelable holder for a store number that can be passed in Android Bundles and Intents.
 */
package com.taltelin.mobile.communityrewards.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActiveStore(val storeNumber: String) : Parcelable
