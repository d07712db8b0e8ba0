package com.taltelin.mobile.returns.utility

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext

/**
 * This class lists all of the UsageContext values
 * that are used in Returns Analytics scenarios.
 */
object ReturnsUsageContext {

    /**
     * Each contextValue is sent as-is in analytics events, so the wording must stay stable.
     */
    val SelectReturnItem = UsageContext.Custom(name = "select return item")

    val AddReturnItem = UsageContext.Custom(name = "add return item")

    val EditReturnItem = UsageContext.Custom(name = "edit return item")

    val BackToPurchaseDetails = UsageContext.Custom(name = "back to purchase details")
}
