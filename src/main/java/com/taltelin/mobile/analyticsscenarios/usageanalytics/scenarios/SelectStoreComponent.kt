/*
 * Maps each list a store can be chosen from to a fixed ComponentName. SelectStoreScenario holds it
 * as componentName alongside the chosen index.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a store was chosen. */
sealed class SelectStoreComponent(val value: ComponentName) {
    object StorelinksLastShopped : SelectStoreComponent(ComponentName.StorelinksLastShopped)
    object StorelinksPreviouslySelected : SelectStoreComponent(ComponentName.StorelinksPreviouslySelected)
    object Stores : SelectStoreComponent(ComponentName.Stores)
}
