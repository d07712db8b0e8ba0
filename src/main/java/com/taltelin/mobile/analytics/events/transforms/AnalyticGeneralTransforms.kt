/*
 * Converts app-side enums into analytics scenario values: a fulfillment modality becomes an
 * analytics fulfillment method, and a search type becomes an internal search classification. Both
 * are exhaustive `when` expressions over enums, so adding an enum constant stops compilation until
 * it is mapped here.
 */
package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.PredictiveOption
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.modality.ModalityType

fun ModalityType.toScenarioModality(): AnalyticsObject.FulfillmentMethod {
    return when (this) {
        ModalityType.PICKUP -> AnalyticsObject.FulfillmentMethod.Pickup
        ModalityType.IN_STORE -> AnalyticsObject.FulfillmentMethod.InStore
        ModalityType.DELIVERY -> AnalyticsObject.FulfillmentMethod.Delivery
        ModalityType.SHIP -> AnalyticsObject.FulfillmentMethod.Shipping
    }
}

/**
 * Generates Java overloads for the defaulted parameters, so Java callers can omit trailing
 * arguments.
 */
@JvmOverloads
fun SearchType.toInternalSearchAnalyticsObject(
    predictiveOption: PredictiveOption = PredictiveOption.Autocomplete,
    predictiveChoice: String = "",
    itemIndex: Int = 1
): InternalSearchType {
    return when (this) {
        SearchType.PREVIOUS_SEARCH -> InternalSearchType.Historical
        // Only the predictive branch uses the three parameters; every other search type ignores
        // them.
        SearchType.PREDICTIVE_SEARCH -> {
            InternalSearchType.Predictive(predictiveOption, predictiveChoice, itemIndex)
        }
        // Scan, coupon, deep and category searches all collapse into the same Natural
        // classification.
        SearchType.SCAN_SEARCH -> InternalSearchType.Natural
        SearchType.COUPON_SEARCH -> InternalSearchType.Natural
        SearchType.ESPOT_SEARCH -> InternalSearchType.MktgAttribute
        SearchType.FILTER_SEARCH -> InternalSearchType.List
        SearchType.DEEP_SEARCH -> InternalSearchType.Natural
        SearchType.CATEGORY_SEARCH -> InternalSearchType.Natural
    }
}
