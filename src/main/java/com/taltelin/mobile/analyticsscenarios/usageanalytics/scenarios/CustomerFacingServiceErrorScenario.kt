package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for service errors shown to the customer.
 *
 * @property componentName Where the errors were shown
 * @property pageName The page they were shown on
 * @property errors The errors shown
 */
data class CustomerFacingServiceErrorScenario(
    val componentName: ComponentName,
    val pageName: AnalyticsPageName,
    val errors: List<ErrorObject.CustomerFacingError>
) : Scenario
