package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** Where a store's details were opened, and in which view of the store search. */
sealed class ViewStoreDetailsComponent(val value: ComponentName) {
    data class Fuel(val view: AnalyticsObject.StoreSearchView) : ViewStoreDetailsComponent(ComponentName.Fuel)
    data class Stores(val view: AnalyticsObject.StoreSearchView) : ViewStoreDetailsComponent(ComponentName.Stores)
}
