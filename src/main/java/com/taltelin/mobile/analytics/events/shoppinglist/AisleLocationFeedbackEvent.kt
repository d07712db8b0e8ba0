package com.taltelin.mobile.analytics.events.shoppinglist

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.productcatalog.domain.ProductLocation

/**
 * The aisles the shopper was offered for the product [upc] when telling where it could not be
 * found. Recorded on the app's telemetry, whose relays report it.
 */
class AisleLocationFeedbackEvent(aisleLocations: List<ProductLocation>, val upc: String) : Scenario {

    /**
     * The offered aisles' numbers, in the order shown.
     */
    val aisleNumbers: List<String> = aisleLocations.map { it.aisleNumber ?: "" }

    fun post() {
        Telemetry.record(this)
    }
}
