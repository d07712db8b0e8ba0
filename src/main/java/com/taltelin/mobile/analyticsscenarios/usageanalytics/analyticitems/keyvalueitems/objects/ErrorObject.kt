package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * One reported error.
 */
sealed class ErrorObject {

    /**
     * An error shown to the customer after a service call failed.
     */
    data class CustomerFacingError(
        val errorCategory: AnalyticsObject.ErrorCategory,
        val errorDescription: String,
        val endpoint: String?,
        val responseCode: String?
    ) : ErrorObject()

    /**
     * A failed service call the customer was not told about.
     */
    data class NonCustomerFacingError(
        val errorCategory: AnalyticsObject.ErrorCategory,
        val url: String,
        val statusCode: String
    ) : ErrorObject()

    /**
     * An error caused by what the customer entered or did, e.g. an invalid code.
     */
    data class UserConstraint(
        val errorCategory: AnalyticsObject.ErrorCategory,
        val description: String?,
        val endpoint: String?,
        val responseCode: String?
    ) : ErrorObject()
}
