/*
 * Sends two usage analytics scenarios for the Scan Bag Go info screen, each as one call to the
 * injected analytics manager, with no state kept between calls.
 */
package com.taltelin.mobile.instore.model

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

class InStoreSbgLiteNoticeViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Reports the info screen's init app scenario; nothing records that it was sent, so each call
     * sends another event.
     */
    fun sendInitAppScenario() {
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(AnalyticsPageName.ScanBagGo.InfoScreen)
        )
    }

    /**
     * Reports navigation from the info screen, always marked as not leaving the app and tagged
     * with the custom usage context below.
     */
    fun sendStartNavigateScenario() {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.InfoScreen,
                componentName = ComponentName.ScanBagGoInfo,
                usageContext = UsageContext.Custom(USAGE_CONTEXT),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    companion object {
        /**
         * Text of the custom usage context sent by sendStartNavigateScenario.
         */
        private const val USAGE_CONTEXT = "scan bag go"
    }
}
