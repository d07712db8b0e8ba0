package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.MonetizationValueBuilder

/** The paid placements a click reports. */
sealed class EspotKpm {
    data class True(val espots: List<MonetizationValueBuilder.EspotMonetization>) : EspotKpm()
}
