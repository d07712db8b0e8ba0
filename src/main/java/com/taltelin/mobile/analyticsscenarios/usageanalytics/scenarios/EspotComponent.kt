package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a paid placement was clicked. */
sealed class EspotComponent(val value: ComponentName) {
    object Espot : EspotComponent(ComponentName.Espot)
}
