/*
 * Maps the two places an item can be scanned to fixed ComponentNames; ScanItemScenario holds one
 * as componentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where an item was scanned. */
sealed class ScanItemComponent(val value: ComponentName) {
    object ScanCode : ScanItemComponent(ComponentName.ScanCode)
    object ScanBagGo : ScanItemComponent(ComponentName.ScanBagGo)
}
