/*
 * Maps where a date is chosen to a fixed ComponentName; SelectDateScenario holds it as component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a date was chosen. */
sealed class SelectDateComponent(val value: ComponentName) {
    object ReservationsModal : SelectDateComponent(ComponentName.ReservationsModal)
}
