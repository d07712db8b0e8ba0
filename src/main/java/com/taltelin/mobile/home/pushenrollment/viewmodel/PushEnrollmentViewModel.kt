/*
 * Reports two home-screen analytics scenarios for the StayInformed component by building scenario
 * objects and passing them to the injected AnalyticsManager. The view model holds no state of its
 * own, so the two methods can be called in any order and any number of times, and each call sends
 * exactly one scenario.
 */
package com.taltelin.mobile.home.pushenrollment.viewmodel

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

/**
 * Push Notification view model
 */
class PushEnrollmentViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    /**
     * Sends Analytics for when the user navigates to Push Enrollment Settings
     */
    fun sendAnalyticsStartNavigatingToPushSettings() {
        // The usage context is a custom value built from USAGE_CONTEXT_GET_UPDATES, and
        // IsNotLeavingApp records that this navigation stays inside the app.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.StayInformed,
                usageContext = UsageContext.Custom(USAGE_CONTEXT_GET_UPDATES),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Sends Analytics for when the Opt In Screen is displayed
     * @param message - A [String] indicating the Opt In Alert Translation
     */
    fun sendDisplayAlertScenario(message: String) {
        // The caller supplies the message text, which is wrapped unchanged in
        // DisplayAlertMessage.Message and reported with the Account alert type.
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.StayInformed,
                pageName = AnalyticsPageName.HomePages.Home,
                message = DisplayAlertMessage.Message(message),
                alertType = AnalyticsObject.AlertType.Account
            )
        )
    }

    companion object {
        const val TAG = "PushNotificationViewModel"
        /**
         * This exact string is what reaches analytics as the custom usage context, so changing it
         * changes the reported value.
         */
        const val USAGE_CONTEXT_GET_UPDATES = "Get Updates"
    }
}
