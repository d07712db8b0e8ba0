package com.taltelin.mobile.analytics

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.commons.domains.EnrichedProduct
import javax.inject.Inject

/**
 * Reports that the customer opened a product's drawer of ways to shop it (pickup, delivery,
 * ship).
 */
class EngageModalityDrawerAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Reports the drawer opened on [product], at zero-based [itemPosition] of [componentName] on
     * [pageName]. The position is reported one-based. A [categoryName], when the product was
     * found in a category, is reported as what came before.
     */
    fun sendExpandModalityAnalytics(
        pageName: AnalyticsPageName,
        product: EnrichedProduct,
        itemPosition: Int,
        componentName: ComponentName,
        categoryName: String? = null
    ) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = pageName,
                componentName = componentName,
                usageContext = UsageContext.Custom("$EXPAND_MODALITY: ${product.upc.orEmpty()}"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = itemPosition + 1,
                previousUsageContext = categoryName?.takeIf { it.isNotBlank() }?.let { UsageContext.Custom(it) }
            )
        )
    }

    companion object {
        const val EXPAND_MODALITY = "expand modality"
    }
}
