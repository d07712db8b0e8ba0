/*
 * Maps where an order is submitted to a fixed ComponentName; SubmitOrderScenario holds it as
 * component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where an order was submitted. */
sealed class SubmitOrderComponent(val value: ComponentName) {
    object ScanBagGoCheckout : SubmitOrderComponent(ComponentName.ScanBagGoCheckout)
}
