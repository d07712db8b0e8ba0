package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** Whether the customer was locked out; one who was not reports whether they chose to be remembered. */
sealed class CustomerLockedOut {
    object True : CustomerLockedOut()
    data class False(val rememberMe: AnalyticsObject) : CustomerLockedOut()
}
