package com.taltelin.mobile.instore.v3.models

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.EnrichedProduct
import kotlinx.android.parcel.Parcelize

/**
 * Wrapper class around an [EnrichedProduct].
 */
@Parcelize
data class InStoreV3Product(
    private val storeProduct: EnrichedProduct? = null
) : EnrichedProduct(storeProduct), Parcelable
