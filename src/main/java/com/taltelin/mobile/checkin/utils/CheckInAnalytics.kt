/*
 * Records check-in usage events through Telemetry, with one method for each point in the flow: the
 * pending-order alert on the home page, navigation into check-in from the list, home or details
 * pages, the check-in page loading, a successful submit, the confirmation page loading, and a
 * failed submit. Each method builds one scenario object and records it at once. The methods hold
 * no state beyond two fixed values, so callers can call them in any order.
 */
package com.taltelin.mobile.checkin.utils

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario

object CheckInAnalytics {

    /**
     * Component and page shared by the check-in page's own events; the alert and entry-point
     * events name their source pages instead.
     */
    private val componentName = ComponentName.PickupCheckIn
    private val pageName = AnalyticsPageName.OrderHistory.CheckInPickup

    /**
     * Logged as an alert shown on the home page with the pending-order type, even though the
     * component is the check-in one.
     */
    fun orderReadyToCheckIn() {
        Telemetry.record(
            DisplayAlertScenario(
                componentName,
                AnalyticsPageName.HomePages.Home,
                DisplayAlertMessage.Message("check in for pickup"),
                AnalyticsObject.AlertType.PendingOrder
            )
        )
    }

    /**
     * Entry from the purchase history list, attributed to the my-purchases component.
     */
    fun navigateFromList() {
        Telemetry.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.SingleViewPurchaseHistory,
                ComponentName.MyPurchases,
                UsageContext.Custom("check in"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Entry from the home page, labelled with the "i'm here" context instead of "check in".
     */
    fun navigateFromHome() {
        Telemetry.record(
            StartNavigateScenario(
                AnalyticsPageName.HomePages.Home,
                ComponentName.PickupCheckIn,
                UsageContext.Custom("i'm here"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Entry from the details page of a pending order, attributed to the order details component.
     */
    fun navigateFromDetails() {
        Telemetry.record(
            StartNavigateScenario(
                AnalyticsPageName.OrderHistory.OrderDetailsWithinPending,
                ComponentName.OrderDetails,
                UsageContext.Custom("check in"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Page-load event for the check-in page itself.
     */
    fun checkInLoaded() {
        Telemetry.record(
            InitAppScenario(
                pageName
            )
        )
    }

    /**
     * Logged as a navigation out of the check-in page, marking the move toward confirmation.
     */
    fun submittedSuccessfully() {
        Telemetry.record(
            StartNavigateScenario(
                pageName,
                componentName,
                UsageContext.Custom("finish check in"),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Page-load event for the confirmation page, which is separate from the check-in page.
     */
    fun confirmationLoaded() {
        Telemetry.record(
            InitAppScenario(
                AnalyticsPageName.OrderHistory.CheckInSuccess
            )
        )
    }

    /**
     * Wraps a single customer-facing error, with the response code turned into a string, for
     * example 503 becomes "503".
     */
    fun submittedWithError(message: String, endpoint: String, responseCode: Int) {
        Telemetry.record(
            CustomerFacingServiceErrorScenario(
                componentName,
                pageName,
                listOf(
                    ErrorObject.CustomerFacingError(
                        AnalyticsObject.ErrorCategory.PickupCheckIn,
                        message,
                        endpoint,
                        "$responseCode"
                    )
                )
            )
        )
    }
}
