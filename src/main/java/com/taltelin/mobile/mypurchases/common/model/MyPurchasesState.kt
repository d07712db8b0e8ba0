/*
 * Lists the views this flow can be in: the list with a refresh flag, one order's details with
 * optional analytics data, or the receipt image.
 */
package com.taltelin.mobile.mypurchases.common.model

import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalyticsData

sealed class MyPurchasesState {
    data class List(val shouldRefresh: Boolean) : MyPurchasesState()
    data class Details(val summary: OrderSummary, val analyticsData: MyPurchasesAnalyticsData<*>?) : MyPurchasesState()
    object ReceiptImage : MyPurchasesState()
}
