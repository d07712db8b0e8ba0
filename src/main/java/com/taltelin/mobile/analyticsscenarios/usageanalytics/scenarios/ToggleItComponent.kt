/*
 * Maps where a switch is toggled to a fixed ComponentName; ToggleItScenario holds it beside the
 * new toggledState.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a switch was toggled. */
sealed class ToggleItComponent(val value: ComponentName) {
    object StoreModeDrawer : ToggleItComponent(ComponentName.StoreModeDrawer)
    object Cart : ToggleItComponent(ComponentName.Cart)
}
