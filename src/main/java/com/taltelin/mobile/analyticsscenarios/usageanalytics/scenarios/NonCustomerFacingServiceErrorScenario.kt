package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for failed service calls the customer was not told about.
 *
 * @property errors The failed calls
 */
data class NonCustomerFacingServiceErrorScenario(
    val errors: List<ErrorObject.NonCustomerFacingError>
) : Scenario
