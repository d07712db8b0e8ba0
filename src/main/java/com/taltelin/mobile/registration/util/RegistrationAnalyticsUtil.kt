/*
 * Builds analytics scenarios for the create-account flow. Most helpers also send the scenario to
 * Telemetry.record. Each helper fixes the component as CreateAccount and chooses the page, search
 * term or error category. It then wraps the caller's data in ErrorObject entries or a
 * StoreSearchTerm. The helpers keep no state between calls and can be called in any order. The
 * user-constraint builder only returns its scenario, so the caller must record it.
 */
package com.taltelin.mobile.registration.util

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StoreSearchScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario

/**
 * Helper class to gather analytic events from various
 * places of registration flow.
 */
class RegistrationAnalyticsUtil {
    companion object {
        const val CHANNEL = "create account"

        /**
         * Builds the scenario but does not record it, unlike the other helpers here.
         */
        fun registrationAnalyticsUserConstraintError(
            componentName: ComponentName,
            pageName: AnalyticsPageName,
            errors: List<ErrorObject.UserConstraint>
        ): UserConstraintErrorScenario {
            return UserConstraintErrorScenario(componentName, pageName, errors)
        }

        fun registrationNewStoreSearchScenario(
            searchText: String,
            useMyLocation: Boolean,
            usedSearchLocation: Boolean = false
        ) {
            // Either location flag selects the Location page, and only a typed search falls back
            // to ZipCode. For example, useMyLocation false with usedSearchLocation true gives
            // Location.
            val pageName = when {
                useMyLocation || usedSearchLocation -> {
                    AnalyticsPageName.CreateAccount.Location
                }
                else -> {
                    AnalyticsPageName.CreateAccount.ZipCode
                }
            }

            // useMyLocation is checked first, so when both flags are true the term is Geolocation.
            // searchText reaches the event only when both flags are false. For example, ("12345",
            // false, false) gives the ZipCode page with SearchText("12345").
            val term = when {
                useMyLocation -> AnalyticsObject.StoreSearchTerm.Geolocation
                usedSearchLocation -> AnalyticsObject.StoreSearchTerm.SearchThisArea
                else -> AnalyticsObject.StoreSearchTerm.SearchText(query = searchText)
            }

            // usedMyLocation carries only useMyLocation, so a search-this-area query is reported
            // with usedMyLocation false.
            StoreSearchScenario(
                pageName = pageName,
                componentName = ComponentName.CreateAccount,
                searchTerm = term,
                usedMyLocation = useMyLocation
            ).also { Telemetry.record(it) }
        }

        @Suppress("LongParameterList")
        fun registrationRewardsUnavailableErrorScenario(
            pageName: AnalyticsPageName,
            errorCategory: AnalyticsObject.ErrorCategory,
            errorDescription: String,
            errorEndPoint: String?,
            errorResponseCode: String?
        ) {
            // The endpoint and response code may be null here. The single error is wrapped in a
            // one-element list for the scenario.
            ErrorObject.CustomerFacingError(
                errorCategory = errorCategory,
                errorDescription = errorDescription,
                endpoint = errorEndPoint,
                responseCode = errorResponseCode
            ).also {
                CustomerFacingServiceErrorScenario(
                    componentName = ComponentName.CreateAccount,
                    pageName = pageName,
                    errors = listOf(it)
                ).also { scenario -> Telemetry.record(scenario) }
            }
        }

        fun registrationAnalyticCaseRegistrationError(
            pageName: AnalyticsPageName,
            errorMessage: String,
            endpoint: String,
            responseCode: String
        ) {
            // The category is always Account, and the caller's endpoint and response code are
            // required, non-null strings.
            UserConstraintErrorScenario(
                componentName = ComponentName.CreateAccount,
                pageName = pageName,
                errors = listOf(
                    ErrorObject.UserConstraint(
                        errorCategory = AnalyticsObject.ErrorCategory.Account,
                        errorMessage,
                        endpoint = endpoint,
                        responseCode = responseCode
                    )
                )
            ).also { Telemetry.record(it) }
        }

        @SuppressWarnings("LongParameterList")
        fun registrationAnalyticCustomerFacingServiceErrorScenario(
            errorMessage: String,
            endpointPath: String,
            errorCode: String
        ) {
            // Unlike the rewards-unavailable helper, the page is fixed at Step4 and the category
            // at CreateAccount, so callers supply only the message, endpoint and code.
            CustomerFacingServiceErrorScenario(
                componentName = ComponentName.CreateAccount,
                pageName = AnalyticsPageName.CreateAccount.Step4,
                errors = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.CreateAccount,
                        errorDescription = errorMessage,
                        endpoint = endpointPath,
                        responseCode = errorCode
                    )
                )
            ).also {
                Telemetry.record(it)
            }
        }
    }
}
