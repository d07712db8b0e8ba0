package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.MonetizationValueBuilder

/** The paid placements an impression reports. */
sealed class MAGIKpm {
    data class True(val espots: List<MonetizationValueBuilder.MAGIMonetization>) : MAGIKpm()
}
