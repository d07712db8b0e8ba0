package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios


/** Whether the customer was locked out; one who was not reports whether they chose to be remembered. */
sealed class CustomerLockedOut {
    object True : CustomerLockedOut()
    data class False(val rememberMe: Boolean) : CustomerLockedOut()
}
