/*
 * Builds the analytics events for the pickup check-in flow and records each one with
 * Telemetry.record as soon as the method is called. Navigation into the on-my-way screen from
 * home, order details or the purchase list, and the submit tap, become StartNavigateScenario
 * events. Screen creation becomes an InitAppScenario, and submit errors become a
 * CustomerFacingServiceErrorScenario. The object keeps no state, so its methods can be called in
 * any order. CheckInViewModel calls onMyWaySubmit and errorOnSubmit.
 */
package com.taltelin.mobile.checkin

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario

object OnMyWayScenarios {
    /**
     * Tags the event with the CheckInPickupOnMyWay page and the context "on my way".
     * CheckInViewModel sends it after any server response to the on-my-way request, whether or not
     * that response succeeded.
     */
    fun onMyWaySubmit() {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.OrderHistory.CheckInPickupOnMyWay,
                componentName = ComponentName.PickupCheckIn,
                usageContext = UsageContext.Custom("on my way"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    fun onViewCreated() {
        Telemetry.record(
            InitAppScenario(
                pageName = AnalyticsPageName.OrderHistory.CheckInPickupOnMyWay
            )
        )
    }

    /**
     * Wraps one CustomerFacingError in a single-item list. code is a string, so callers can pass
     * an HTTP status such as "500" or the text "N/A".
     */
    fun errorOnSubmit(
        message: String,
        endpoint: String,
        code: String
    ) {
        Telemetry.record(
            CustomerFacingServiceErrorScenario(
                componentName = ComponentName.PickupCheckIn,
                pageName = AnalyticsPageName.OrderHistory.CheckInPickupOnMyWay,
                errors = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.OrderHistory,
                        errorDescription = message,
                        endpoint = endpoint,
                        responseCode = code
                    )
                )
            )
        )
    }

    /**
     * Uses the same context text as navigateFromList and differs from it only in page and
     * component, and in sending no index.
     */
    fun navigateFromDetails() {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.OrderHistory.OrderDetailsWithinPending,
                componentName = ComponentName.OrderDetails,
                usageContext = UsageContext.Custom("be there in 15!"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Adds one to position before recording, so position 0 is sent as index 1 and position 4 as
     * index 5.
     */
    fun navigateFromList(position: Int) {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.OrderHistory.SingleViewPurchaseHistory,
                componentName = ComponentName.MyPurchases,
                usageContext = UsageContext.Custom("be there in 15!"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = position + 1
            )
        )
    }

    /**
     * Uses the Home page, the PendingOrderWidget component and the "on my way" context, so home
     * taps are counted apart from the two "be there in 15!" entry points.
     */
    fun navigateFromHome() {
        Telemetry.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.PendingOrderWidget,
                usageContext = UsageContext.Custom("on my way"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }
}
