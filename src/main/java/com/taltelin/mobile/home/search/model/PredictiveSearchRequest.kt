package com.taltelin.mobile.home.search.model

import android.os.Parcelable
import com.taltelin.mobile.cart.BasketType
import kotlinx.android.parcel.Parcelize

/**
 * The search term for which to look up predictive results.
 *
 * @property [searchTerm] A string value provided from the user's side
 */
@Parcelize
data class PredictiveSearchRequest(
    val searchTerm: String = "",
    val enableFreeForm: Boolean = false,
    val basketType: BasketType = BasketType.FULFILLABLE
) : Parcelable
