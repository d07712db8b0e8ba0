package com.taltelin.mobile.bootstrap

import android.os.Parcelable
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import kotlinx.android.parcel.Parcelize

/**
 * The bootstrap service's reply: the feature set of the banner, division and store asked for.
 */
@Parcelize
data class BootstrapFeaturesResponse(
    val features: MutableList<BootstrapFeatureWrapper>? = null
) : Parcelable
