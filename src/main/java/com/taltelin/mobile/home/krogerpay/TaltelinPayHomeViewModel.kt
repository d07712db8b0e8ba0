/*
 * Backs the home pay card by exposing the banner's short loyalty program name for display and
 * reporting taps through the analytics manager. The fragment reads loyaltyCardName when it builds
 * its description text and calls sendClickAnalytic with the button label before it navigates.
 */
package com.taltelin.mobile.home.krogerpay

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.banner.ConfigurableBanner
import javax.inject.Inject

class TaltelinPayHomeViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val banner: ConfigurableBanner
) : ViewModel() {

    /**
     * Computed getter that reads the banner on every access instead of caching, so it reflects the
     * banner at the moment it is called.
     */
    val loyaltyCardName: String get() = banner.loyaltyCardProgramNameShort

    /**
     * Records navigation from the Home component with a free-form usage context; it is not marked
     * as leaving the app because TaltelinPayActivity is opened inside the app.
     */
    fun sendClickAnalytic(usageContext: String) {
        // Each call hands one StartNavigateScenario to the analytics manager with a fixed Home
        // page and Home component; only the usage context varies between calls.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.Home,
                usageContext = UsageContext.Custom(usageContext),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }
}
