/*
 * Builds usage-analytics scenario objects for pharmacy screens and passes each one to the injected
 * AnalyticsManager through sendScenarioAnalytics. Sends are grouped by flow into three inner
 * classes: easy fill, auto refill and home. Being inner, they all use the outer manager, and one
 * instance of each is exposed through easyfill, autoRefill and home. Error text reaches analytics
 * only through toErrorObject, which first normalises it with removePunctuation. The class keeps no
 * state besides the manager and imposes no order on its calls.
 */
package com.taltelin.mobile.pharmacy.analytics

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario

import java.util.Locale

import javax.inject.Inject

/**
 * A class that tracks analytics related to pharmacy flow.
 */
class PharmacyAnalytics @Inject constructor(
    val analyticsManager: AnalyticsManager
) {
    /**
     * Lowercases with the device's default locale, so the result can differ between locales. It
     * then turns only '.', ',', '!' and ':' into spaces and trims the ends, leaving inner spaces
     * as they are. For example, "Refill Failed, Try Again." becomes "refill failed  try again",
     * with two spaces where the comma was. Other characters such as '?' are kept.
     */
    fun removePunctuation(message: String): String {
        return message
            .lowercase(Locale.getDefault())
            .replace(".", " ")
            .replace(",", " ")
            .replace("!", " ")
            .replace(":", " ")
            .trim()
    }

    /**
     * Always returns a list with exactly one UserConstraint in the PharmacyAndWellness category,
     * whose description is the normalised message.
     */
    fun toErrorObject(messageText: String): List<ErrorObject.UserConstraint> {
        return listOf(
            ErrorObject.UserConstraint(
                errorCategory = AnalyticsObject.ErrorCategory.PharmacyAndWellness,
                description = removePunctuation(messageText),
                "",
                null
            )
        )
    }

    /**
     * Sends for the easy fill flow. Each method fixes its own page and component, except
     * sendUserConstraintError, which takes the page from the caller.
     */
    inner class EasyFillScenario {
        fun sendEasyFillInitApp() {
            analyticsManager.sendScenarioAnalytics(
                InitAppScenario(
                    pageName = AnalyticsPageName.Rx.EasyFill
                )
            )
        }

        fun sendEasyFillStartFlow() {
            analyticsManager.sendScenarioAnalytics(
                StartFlowScenario(
                    pageName = AnalyticsPageName.Rx.EasyFill,
                    startFlowComponent = StartFlowComponent.Easyfill
                )
            )
        }

        fun sendSubmitInitApp() {
            analyticsManager.sendScenarioAnalytics(
                InitAppScenario(
                    pageName = AnalyticsPageName.Rx.Submit
                )
            )
        }

        /**
         * The prescription count is carried inside the Easyfill continue-flow component.
         */
        fun sendSubmitContinuedFlow(
            numberOfRx: Int
        ) {
            analyticsManager.sendScenarioAnalytics(
                ContinueFlowScenario(
                    pageName = AnalyticsPageName.Rx.Submit,
                    continueFlowComponentName = ContinueFlowComponentName.Easyfill(
                        numberOfRx
                    )
                )
            )
        }

        fun sendSubmitConfirmationInitApp() {
            analyticsManager.sendScenarioAnalytics(
                InitAppScenario(
                    pageName = AnalyticsPageName.Rx.Confirmation
                )
            )
        }

        /**
         * pickupTimeAsap is reported as the component's asap value, alongside the prescription
         * count.
         */
        fun sendSubmitConfirmationCompleteFlow(
            numberOfRx: Int,
            pickupTimeAsap: Boolean
        ) {
            analyticsManager.sendScenarioAnalytics(
                CompleteFlowScenario(
                    pageName = AnalyticsPageName.Rx.Confirmation,
                    completeFlowComponent = CompleteFlowComponent.Easyfill(
                        numberOfRx = numberOfRx,
                        asap = pickupTimeAsap
                    )
                )
            )
        }

        /**
         * The message is normalised and wrapped by toErrorObject before sending, so the raw text
         * is never reported as is.
         */
        fun sendUserConstraintError(
            pageName: AnalyticsPageName,
            errorMessage: String
        ) {
            analyticsManager.sendScenarioAnalytics(
                UserConstraintErrorScenario(
                    componentName = ComponentName.Easyfill,
                    pageName = pageName,
                    errors = toErrorObject(errorMessage)
                )
            )
        }

        /**
         * Always reported on the Confirmation page under the Easyfill component, whichever page
         * the call comes from.
         */
        fun sendClickToCall(phoneNumber: String) {
            analyticsManager.sendScenarioAnalytics(
                ClickToCallScenario(
                    componentName = ComponentName.Easyfill,
                    pageName = AnalyticsPageName.Rx.Confirmation,
                    contactNumber = phoneNumber
                )
            )
        }

        /**
         * Sends no analytics and only returns a fixed path string.
         */
        fun getSubmitEndpoint(): String {
            return "/mobilepharmacy/orders/submit-easyfill"
        }
    }

    inner class AutoRefillScenario {
        /**
         * Same scenario type as the easy fill version, but reported under the AutoRefill component
         * and the AutoRefillsEnroll page.
         */
        fun sendClickToCall(phoneNumber: String) {
            analyticsManager.sendScenarioAnalytics(
                ClickToCallScenario(
                    componentName = ComponentName.AutoRefill,
                    pageName = AnalyticsPageName.Rx.AutoRefillsEnroll,
                    contactNumber = phoneNumber
                )
            )
        }
    }

    inner class HomeScenario {
        @JvmOverloads
        fun sendStartNavigate(
            linkText: String,
            position: Int? = null
        ) {
            analyticsManager.sendScenarioAnalytics(
                StartNavigateScenario(
                    pageName = AnalyticsPageName.Rx.MyPrescriptions,
                    componentName = ComponentName.MyPrescriptions,
                    usageContext = UsageContext.Custom(linkText),
                    isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                    index = position,
                    null
                )
            )
        }
    }

    /**
     * Created during construction after analyticsManager is set, so the inner instances can use it
     * right away.
     */
    val easyfill = EasyFillScenario()
    val autoRefill = AutoRefillScenario()
    val home = HomeScenario()
}
