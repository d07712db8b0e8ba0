/*
 * Fetches one e-spot for the list, remembers when it was loaded, and reports how long it was up
 * when the page ends. sendEspotEndAnalytics depends on loadEspots having run first, and clears the
 * e-spot after reporting.
 */
package com.taltelin.mobile.shoppinglist.action

import android.content.Context
import com.taltelin.mobile.analytics.EspotAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.espot.EspotService
import javax.inject.Inject

/**
 * Loads the list's banner from the e-spot service for the store shopped at.
 */
class EspotActionExecutor @Inject constructor(
    private val espotService: EspotService,
    private val espotAnalyticsWrapper: EspotAnalyticsWrapper
) : EspotAction {

    override var shoppingListToa: Espot? = null
        private set

    private var shownSince = 0L

    override suspend fun loadEspots(productInfoRequest: ProductInfoRequest, context: Context) {
        // Only the first returned e-spot is kept; an empty reply leaves it null.
        shoppingListToa = espotService.getEspots(DISPLAY_LOCATION, SIGNAL_SOURCE, FILTER_TARGET, "").firstOrNull()
        shownSince = System.currentTimeMillis()
    }

    override suspend fun fetchShoppingListToa(context: Context, productInfoRequest: ProductInfoRequest) =
        loadEspots(productInfoRequest, context)

    override fun sendEspotEndAnalytics(pageName: AnalyticsPageName) {
        // With no e-spot loaded, nothing is sent.
        val espot = shoppingListToa ?: return
        // Counts whole seconds, truncated: 12,800 ms since loading reports 12.
        val seconds = ((System.currentTimeMillis() - shownSince) / 1000).toInt()
        espotAnalyticsWrapper.sendEspotEndAnalytics(espot, pageName, MakeAGoodImpressionComponent.Espot, seconds, 0)
        // Clearing it means a second call sends nothing until the next load.
        shoppingListToa = null
    }

    private companion object {
        const val DISPLAY_LOCATION = "shoppinglist_toa"
        const val SIGNAL_SOURCE = "shopping list"
        const val FILTER_TARGET = "SHOPPING_LIST"
    }
}
