/*
 * AutoRefill, the one subclass declared here, passes ComponentName.AutoRefill to value, which is
 * the component EnrollScenario reports.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** What the customer enrolled in. */
sealed class EnrollComponent(val value: ComponentName) {
    object AutoRefill : EnrollComponent(ComponentName.AutoRefill)
}
