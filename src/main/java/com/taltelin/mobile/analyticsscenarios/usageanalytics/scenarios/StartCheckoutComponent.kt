/*
 * Maps where checkout starts to a fixed ComponentName; StartCheckoutScenario holds it as
 * componentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where checkout was started. */
sealed class StartCheckoutComponent(val value: ComponentName) {
    object Cart : StartCheckoutComponent(ComponentName.Cart)
}
