/*
 * Turns a failed vendor-inbox call into one customer-facing service error record and hands it to
 * the telemeter. Every report is filed under the MyPurchases component, the OrderDetailsWithinPast
 * page and the OrderHistory error category, whatever call failed.
 */
package com.taltelin.mobile.vendorinbox

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import javax.inject.Inject

/**
 * Analytics of the vendor inbox (messages with marketplace sellers).
 */
class VendorInboxAnalytics @Inject constructor(private val telemeter: Telemeter) {

    /**
     * Reports a failed call that the customer sees as [errorMessage].
     */
    fun trackNetworkFailure(errorMessage: String, url: String, code: Int) {
        // Records a scenario holding a single error; the code goes in as decimal text, so 404
        // becomes "404" and a code of 0 becomes "0".
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                componentName = ComponentName.MyPurchases,
                pageName = AnalyticsPageName.OrderHistory.OrderDetailsWithinPast,
                errors = listOf(
                    ErrorObject.CustomerFacingError(
                        AnalyticsObject.ErrorCategory.OrderHistory,
                        errorMessage,
                        url,
                        code.toString()
                    )
                )
            )
        )
    }
}
