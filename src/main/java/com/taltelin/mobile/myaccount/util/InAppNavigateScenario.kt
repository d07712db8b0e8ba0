package com.taltelin.mobile.myaccount.util

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario

/**
 * Sends that the customer goes from [componentName] of [pageName] to another page of the app (the
 * account and registration screens' links).
 */
fun AnalyticsManager.sendInAppNavigateScenario(pageName: AnalyticsPageName, componentName: ComponentName, usageContext: UsageContext) {
    sendScenarioAnalytics(
        StartNavigateScenario(
            pageName = pageName,
            componentName = componentName,
            usageContext = usageContext,
            isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
        )
    )
}
