package com.taltelin.mobile.shoppinglist.action

import android.content.Context
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.espot.Espot

/**
 * The shopping list's e-spot banner (shown above the items).
 */
interface EspotAction {
    /** The banner loaded last, if any. */
    val shoppingListToa: Espot?

    suspend fun loadEspots(productInfoRequest: ProductInfoRequest, context: Context)

    suspend fun fetchShoppingListToa(context: Context, productInfoRequest: ProductInfoRequest)

    /** Reports how long the banner was shown, once, when the customer leaves it. */
    fun sendEspotEndAnalytics(pageName: AnalyticsPageName)
}
