package com.taltelin.mobile.mypurchases.common.utility

import android.os.Parcelable
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithViewOrderDetails
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable holder of the analytics scope that opened the view order details screen.
 */
@Parcelize
data class MyPurchasesAnalyticsData<T> (
    val callingScope: T
) :
    Parcelable where T : AnalyticsScopeWithViewOrderDetails, T : Parcelable
