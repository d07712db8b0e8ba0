package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The reported facts about one prescription in a pharmacy scenario.
 */
sealed class PharmacyProductValueBuilder {

    data class AddAScriptProduct(
        val scenarioFulfillmentType: AnalyticsObject.FulfillmentType,
        val quantity: Int,
        val prescription: PharmacyPrescriptionType,
        val refillable: Boolean
    ) : PharmacyProductValueBuilder()
}
