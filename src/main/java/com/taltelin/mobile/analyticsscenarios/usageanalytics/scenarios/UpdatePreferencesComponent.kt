/*
 * Maps which preferences changed to a fixed ComponentName; UpdatePreferencesScenario holds it as
 * target.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Which preferences were updated. */
sealed class UpdatePreferencesComponent(val value: ComponentName) {
    object AutoRefill : UpdatePreferencesComponent(ComponentName.AutoRefill)
}
