/*
 * Limits AddToListScenario.componentName to the nine places declared here. Each object passes the
 * ComponentName of the same name to value, which is what gets reported, so a new place needs a new
 * object here.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where in the app an add to list was started. */
sealed class AddToListComponentName(val value: ComponentName) {
    /**
     * Each entry is a singleton object, so equality checks and when branches match on identity.
     */
    object RecentItems : AddToListComponentName(ComponentName.RecentItems)
    object InternalSearch : AddToListComponentName(ComponentName.InternalSearch)
    object BrowseProducts : AddToListComponentName(ComponentName.BrowseProducts)
    object PredictiveSearch : AddToListComponentName(ComponentName.PredictiveSearch)
    object ScannedItems : AddToListComponentName(ComponentName.ScannedItems)
    object AllDepartmentSearch : AddToListComponentName(ComponentName.AllDepartmentSearch)
    object ListSearch : AddToListComponentName(ComponentName.ListSearch)
    object OrderDetails : AddToListComponentName(ComponentName.OrderDetails)
    object Leftovers : AddToListComponentName(ComponentName.Leftovers)
}
