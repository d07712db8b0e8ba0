/*
 * Backs the in-store onboarding screen: it reports whether Scan Bag Go is available, records in
 * preferences that onboarding was shown, and sends usage analytics scenarios. Every analytics call
 * targets the WelcomeScreen home page, and all but the init-app call tag the OnboardingStoreMode
 * component. The class holds no state of its own; each call reads or writes through the injected
 * switcher, preferences manager and analytics manager.
 */
package com.taltelin.mobile.instore.model

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import javax.inject.Inject

/**
 * View model for the in-store on-boarding view.
 */
class InStoreOnBoardingViewModel @Inject constructor(
    private val inStoreSwitcher: InStoreSwitcher,
    private val preferenceManager: TaltelinPreferencesManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Sent as the custom usage context on every start navigate event, whatever the page position.
     */
    companion object {
        /** Usage context sent with the start navigate analytics. */
        const val SkipAll = "skip all"
    }

    /** Is Scan Bag Go available. */
    val isScanBagGoAvailable: Boolean
        get() = inStoreSwitcher.isSbgAvailable().first

    /**
     * Set that the on boarding screen has been shown.
     */
    fun onBoardingShown() {
        // Stored under the InStoreOnBoarding key and written before the init-app analytics, so the
        // flag is set even if sending analytics throws.
        preferenceManager.setBoolean("InStoreOnBoarding", true)
        sendInitAppAnalytics()
    }

    private fun sendInitAppAnalytics() {
        // The init-app scenario carries only the page name, with no component, unlike the flow
        // scenarios below.
        analyticsManager.sendScenarioAnalytics(InitAppScenario(AnalyticsPageName.HomePages.WelcomeScreen))
    }

    /**
     * send start flow analytics.
     */
    fun sendStartFlowAnalytics() {
        // Start, continue and complete flow events use the same component and page, so only the
        // scenario type separates the three steps of the flow.
        analyticsManager.sendScenarioAnalytics(
            StartFlowScenario(
                startFlowComponent = StartFlowComponent.OnboardingStoreMode,
                pageName = AnalyticsPageName.HomePages.WelcomeScreen
            )
        )
    }

    /**
     * send Continue flow analytics.
     */
    fun sendContinueFlowAnalytics() {
        analyticsManager.sendScenarioAnalytics(
            ContinueFlowScenario(
                continueFlowComponentName = ContinueFlowComponentName.OnboardingStoreMode,
                pageName = AnalyticsPageName.HomePages.WelcomeScreen
            )
        )
    }

    /**
     * send Complete flow analytics.
     */
    fun sendCompleteFlowAnalytics() {
        analyticsManager.sendScenarioAnalytics(
            CompleteFlowScenario(
                completeFlowComponent = CompleteFlowComponent.OnboardingStoreMode,
                pageName = AnalyticsPageName.HomePages.WelcomeScreen
            )
        )
    }

    /**
     * Send Start Navigate analytics.
     */
    fun sendStartNavigateAnalytics(pagePosition: Int = 1) {
        // pagePosition is passed as the index and defaults to 1, so a call with no argument
        // reports the first page; the event always marks the user as staying in the app.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.WelcomeScreen,
                componentName = ComponentName.OnboardingStoreMode,
                usageContext = UsageContext.Custom(SkipAll),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = pagePosition
            )
        )
    }
}
