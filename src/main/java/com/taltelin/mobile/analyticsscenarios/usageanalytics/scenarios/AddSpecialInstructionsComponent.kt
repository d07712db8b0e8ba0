/*
 * Wraps a ComponentName so that AddSpecialInstructionsScenario can name only the places declared
 * here, and value is the component that gets reported.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where special instructions were added. */
sealed class AddSpecialInstructionsComponent(val value: ComponentName) {
    object CheckoutStep2 : AddSpecialInstructionsComponent(ComponentName.CheckoutStep2)
    object ProductDetails : AddSpecialInstructionsComponent(ComponentName.ProductDetails)
}
