/*
 * Maps where a paid placement appears to a fixed ComponentName; MakeAGoodImpressionScenario holds
 * it as component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a paid placement was shown. */
sealed class MakeAGoodImpressionComponent(val value: ComponentName) {
    object Espot : MakeAGoodImpressionComponent(ComponentName.Espot)
}
