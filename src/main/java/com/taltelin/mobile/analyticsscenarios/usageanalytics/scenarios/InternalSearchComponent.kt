/*
 * Pairs each search location with a fixed ComponentName in value, plus the fields that location
 * reports. InternalSearchScenario holds one, and a when over these sealed subtypes must cover all
 * four.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a search was made, with what the search reports. */
sealed class InternalSearchComponent(val value: ComponentName) {
    /**
     * Only this subtype carries removalProductUpc, the UPC of the product being replaced.
     */
    data class ReplacementItemSearch(val componentId: String, val positionInModule: Int, val removalProductUpc: String) : InternalSearchComponent(ComponentName.ReplacementItemSearch)
    data class AllDepartmentSearch(val itemIndex: Int) : InternalSearchComponent(ComponentName.AllDepartmentSearch)
    data class InternalSearch(val productSearchId: String, val itemIndex: Int) : InternalSearchComponent(ComponentName.InternalSearch)
    data class ListSearch(val itemIndex: Int) : InternalSearchComponent(ComponentName.ListSearch)
}
