/*
 * Builds each pharmacy sign-in analytics scenario and sends it through the AnalyticsManager passed
 * in; the object keeps no state, so calls may come in any order. Every function is @JvmStatic, so
 * Java code calls them as static methods without INSTANCE. Some fix the page and component to the
 * sign-in or security-questions screens, others take both from the caller.
 */
package com.taltelin.mobile.pharmacy.newsignin.util

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CreateAccountStartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario

/**
 * The analytics of the pharmacy sign-in: its pages, flows, errors and the links it leaves by.
 */
object RXLoginAnalyticsUtil {

    /** The pharmacy menu's sign-in button was tapped. */
    @JvmStatic
    fun rxLoginAnalyticsForSignInPharmacy(analyticsManager: AnalyticsManager) {
        // Fixed to the MyPrescriptions page and the SignIn flow component; the caller passes
        // neither.
        analyticsManager.sendScenarioAnalytics(
            StartFlowScenario(AnalyticsPageName.Rx.MyPrescriptions, StartFlowComponent.SignIn)
        )
    }

    /**
     * A page was shown: an InitApp scenario for whichever page the caller names.
     */
    @JvmStatic
    fun rxLoginAnalyticsForInitAppScenario(analyticsManager: AnalyticsManager, page: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(InitAppScenario(page))
    }

    /**
     * Start of any flow, with page and component both from the caller.
     */
    @JvmStatic
    fun rxLoginAnalyticForStartingFlow(
        analyticsManager: AnalyticsManager,
        page: AnalyticsPageName,
        component: StartFlowComponent
    ) {
        analyticsManager.sendScenarioAnalytics(StartFlowScenario(page, component))
    }

    /**
     * The completion counterpart of rxLoginAnalyticForStartingFlow, also taking page and component
     * from the caller.
     */
    @JvmStatic
    fun rxLoginAnalyticForCompleteFlow(
        analyticsManager: AnalyticsManager,
        page: AnalyticsPageName,
        component: CompleteFlowComponent
    ) {
        analyticsManager.sendScenarioAnalytics(CompleteFlowScenario(page, component))
    }

    /** Sign-in finished with the profiles loaded; by biometrics or by password. */
    @JvmStatic
    fun rxLoginAnalyticForUserSignedIn(
        analyticsManager: AnalyticsManager,
        usedBiometrics: Boolean,
        biometricsAvailable: Boolean
    ) {
        // Always from the SignIn page and component; the method is Biometric when usedBiometrics
        // is true, else Password, and biometricsAvailable passes through, so a password sign-in on
        // a device with biometrics reports Password with availability true.
        analyticsManager.sendScenarioAnalytics(
            SignedInScenario(
                AnalyticsPageName.Rx.SignIn,
                ComponentName.SignIn,
                if (usedBiometrics) AnalyticsObject.AuthenticationMethod.Biometric
                else AnalyticsObject.AuthenticationMethod.Password,
                false,
                biometricsAvailable
            )
        )
    }

    @JvmStatic
    fun rxLoginAnalyticForCreateAccount(analyticsManager: AnalyticsManager) {
        // Account creation started; page and component fixed to SignIn, with the scenario taking
        // the component before the page.
        analyticsManager.sendScenarioAnalytics(
            CreateAccountStartScenario(ComponentName.SignIn, AnalyticsPageName.Rx.SignIn)
        )
    }

    @JvmStatic
    fun rxLoginAnalyticsForUserConstraintError(
        analyticsManager: AnalyticsManager,
        page: AnalyticsPageName,
        component: ComponentName,
        userConstraints: List<ErrorObject.UserConstraint>
    ) {
        // The function takes page then component, but the scenario takes component first, so the
        // two are passed in swapped order.
        analyticsManager.sendScenarioAnalytics(UserConstraintErrorScenario(component, page, userConstraints))
    }

    @JvmStatic
    fun rxLoginAnalyticsForCustomerFacingServiceError(
        analyticsManager: AnalyticsManager,
        page: AnalyticsPageName,
        component: ComponentName,
        customerFacingErrors: List<ErrorObject.CustomerFacingError>
    ) {
        // Same swapped order as the user-constraint error; the caller's error list goes out as
        // given.
        analyticsManager.sendScenarioAnalytics(
            CustomerFacingServiceErrorScenario(component, page, customerFacingErrors)
        )
    }

    /** The locked screen's call button: the support number is dialled. */
    @JvmStatic
    fun rxLoginClickToCall(analyticsManager: AnalyticsManager, phoneNumber: String) {
        // Reported against the SecurityQuestions page and component, carrying the dialled number.
        analyticsManager.sendScenarioAnalytics(
            ClickToCallScenario(ComponentName.SecurityQuestions, AnalyticsPageName.Rx.SecurityQuestions, phoneNumber)
        )
    }

    /** The locked screen's "continue as guest": back to the pharmacy menu, signed out. */
    @JvmStatic
    fun rxLoginAnalyticForContinueAsGuest(analyticsManager: AnalyticsManager, usageContext: UsageContext) {
        // Stays in the app; the usage context comes from the caller.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.Rx.SecurityQuestions,
                ComponentName.SecurityQuestions,
                usageContext,
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /** The locked screen's link to reset the questions, which leaves the app for the web page. */
    @JvmStatic
    fun rxLoginStartNavigate(analyticsManager: AnalyticsManager, url: String) {
        // The only scenario here marked as leaving the app, carrying the url, with a fixed
        // usage-context text.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.Rx.SecurityQuestions,
                ComponentName.SecurityQuestions,
                UsageContext.Custom("reset security questions"),
                StartNavigateExitApp.IsLeavingApp(url)
            )
        )
    }
}
