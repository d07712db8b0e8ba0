/*
 * Turns payment and sign-in UI events into analytics scenarios sent to the injected
 * AnalyticsManager, and for some events also logs a Firebase event through
 * FirebaseAnalyticsInterceptor with the injected Context. Most navigation methods go through the
 * private sendAnalytics, which wraps a component, page and usage context in a
 * StartNavigateScenario. The remaining methods build their own scenarios for sign-in, PIN
 * creation, alerts, surveys and app start. The class holds only its injected vals and needs no
 * call order. The two suspend methods move their sends to Dispatchers.IO, and the rest run on the
 * caller's thread.
 */
package com.taltelin.mobile.checkout.payment

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.firebase.FirebaseAnalyticsInterceptor
import com.taltelin.mobile.analytics.firebase.scenario.TaltelinPayCreatedPinScenario
import com.taltelin.mobile.analytics.firebase.scenario.TaltelinPayOpenedScenario
import com.taltelin.mobile.analytics.firebase.scenario.TaltelinPaySetupButtonTappedScenario
import com.taltelin.mobile.analytics.firebase.scenario.TaltelinPaySignedInScenario
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CreatePinScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignedInScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.TakeSurveyScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.TakeSurveyScenarioComponent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [PaymentAnalyticsWrapper] is a wrapper class for payment analytics calls.
 */

class PaymentAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalyticsInterceptor
) {

    /**
     * The usage context is fixed to UsageContext.AddCard, so callers supply only the component and
     * page.
     */
    fun sendAnalyticsForNavigateAddCard(componentName: ComponentName, pageName: AnalyticsPageName) {
        sendAnalytics(componentName, pageName, UsageContext.AddCard)
    }

    /**
     * Unlike the add-card and edit-card variants, the usage context comes from the caller rather
     * than being fixed here.
     */
    fun sendAnalyticsForNavigateWallet(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        usageContext: UsageContext
    ) {
        sendAnalytics(componentName, pageName, usageContext)
    }

    /**
     * Logs only the Firebase opened event, and sends no AnalyticsManager scenario when the QR code
     * is shown.
     */
    fun sendAnalyticsWhenQRCodeIsShown() {
        firebaseAnalytics.logEvent(TaltelinPayOpenedScenario(), context)
    }

    fun sendAnalyticsForNavigateEditCard(componentName: ComponentName, pageName: AnalyticsPageName) {
        sendAnalytics(componentName, pageName, UsageContext.EditCard)
    }

    /**
     * The usage context is free text, built from HOW_TO_PAY_USAGE_CONTEXT wrapped in
     * UsageContext.Custom.
     */
    fun sendAnalyticsForNavigateHowToPay(componentName: ComponentName, pageName: AnalyticsPageName) {
        sendAnalytics(componentName, pageName, UsageContext.Custom(HOW_TO_PAY_USAGE_CONTEXT))
    }

    fun sendAnalyticsForNavigateTaltelinPayFAQs(
        componentName: ComponentName,
        pageName: AnalyticsPageName
    ) {
        sendAnalytics(
            componentName,
            pageName,
            UsageContext.Custom(VISIT_FAQS_USAGE_CONTEXT)
        )
    }

    /**
     * One tap produces two events: a navigation scenario for the overview page with
     * SetUpTaltelinPay, followed by the Firebase setup-button event.
     */
    fun sendAnalyticsForOverviewButton() {
        sendAnalytics(
            ComponentName.TaltelinPay,
            AnalyticsPageName.TaltelinPay.Overview,
            UsageContext.SetUpTaltelinPay
        )
        firebaseAnalytics.logEvent(TaltelinPaySetupButtonTappedScenario(), context)
    }

    /**
     * The function suspends while both sends run on Dispatchers.IO. loginFailed is hard-coded to
     * false, so only successful sign-ins are recorded. authWithBiometric picks the method: true
     * gives Biometric and false gives Password. biometricEnabled is passed through unchanged as
     * the last positional argument.
     */
    suspend fun sendAnalyticForUserSignIn(
        authWithBiometric: Boolean,
        biometricEnabled: Boolean,
        componentName: ComponentName
    ) {
        withContext(Dispatchers.IO) {
            analyticsManager.sendScenarioAnalytics(
                SignedInScenario(
                    pageName = AnalyticsPageName.TaltelinPay.SignIn,
                    component = componentName,
                    authenticationMethod = if (authWithBiometric) {
                        AnalyticsObject.AuthenticationMethod.Biometric
                    } else {
                        AnalyticsObject.AuthenticationMethod.Password
                    },
                    loginFailed = false,
                    biometricEnabled
                )
            )
            // The Firebase event is logged inside the same IO block, after the AnalyticsManager
            // scenario has been sent.
            firebaseAnalytics.logEvent(TaltelinPaySignedInScenario(), context)
        }
    }

    /**
     * newUser maps directly to firstPin, and both cases log the same Firebase created-PIN event.
     */
    fun sendAnalyticForSavePin(newUser: Boolean) {
        analyticsManager.sendScenarioAnalytics(
            CreatePinScenario(
                pageName = AnalyticsPageName.TaltelinPay.Pin,
                firstPin = newUser
            )
        )
        firebaseAnalytics.logEvent(TaltelinPayCreatedPinScenario(), context)
    }

    /**
     * The recorded message is the text of R.string.kp_feedback_question read through the
     * application context's resources, so it follows the device's resource configuration, such as
     * its locale.
     */
    fun sendAnalyticForTaltelinPayFeedbackDisplayed() {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.TaltelinPaySurvey,
                pageName = AnalyticsPageName.TaltelinPay.QR,
                message = DisplayAlertMessage
                    .Message(context.applicationContext.resources.getString(R.string.kp_feedback_question)),
                alertType = AnalyticsObject.AlertType.TaltelinPay
            )
        )
    }

    /**
     * true maps to SurveyFeedback.Positive and false to Negative. The page is always the QR page
     * and the rating type is always TaltelinPaySurvey.
     */
    fun sendAnalyticForTaltelinPayFeedbackSurvey(gavePositiveFeedback: Boolean) {
        analyticsManager.sendScenarioAnalytics(
            TakeSurveyScenario(
                pageName = AnalyticsPageName.TaltelinPay.QR,
                component = TakeSurveyScenarioComponent.TaltelinPayComponent(
                    feedback = if (gavePositiveFeedback) {
                        AnalyticsObject.SurveyFeedback.Positive
                    } else {
                        AnalyticsObject.SurveyFeedback.Negative
                    },
                    ratingType = AnalyticsObject.SurveyName.TaltelinPaySurvey
                )
            )
        )
    }

    /**
     * The component is fixed to VerifyPhoneModal and the alert type to Account. The message is the
     * localized text of R.string.analytic_two_factor_modal_alert_msg.
     */
    fun sendAnalyticForTwoFactorModalDisplay(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.VerifyPhoneModal,
                pageName = pageName,
                message = DisplayAlertMessage.Message(
                    context.getString(R.string.analytic_two_factor_modal_alert_msg)
                ),
                alertType = AnalyticsObject.AlertType.Account
            )
        )
    }

    /**
     * Records a plain navigation event with the component fixed to VerifyPhoneModal, while the
     * page and usage context come from the caller.
     */
    fun sendAnalyticForTwoFactorModalNavigation(pageName: AnalyticsPageName, usageContext: UsageContext) {
        sendAnalytics(ComponentName.VerifyPhoneModal, pageName, usageContext)
    }

    /**
     * Sends only an InitAppScenario for the given page, with no navigation scenario and no
     * Firebase event.
     */
    fun sendAnalyticForInitApp(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(
                pageName = pageName
            )
        )
    }

    /**
     * buttonText becomes the usage context unchanged. For example, passing "Pay now" records
     * UsageContext.Custom("Pay now").
     */
    fun sendAnalyticsForNavigateTaltelinPay(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        buttonText: String
    ) {
        sendAnalytics(componentName, pageName, UsageContext.Custom(buttonText))
    }

    /**
     * Recorded as a navigation from the shortcut launcher on the home page, with "taltelin pay" as
     * the custom usage context.
     */
    fun sendAnalyticsForTaltelinPayShortcut() {
        sendAnalytics(
            ComponentName.ShortcutLauncher,
            AnalyticsPageName.HomePages.Home,
            UsageContext.Custom(TALTELIN_PAY_USAGE_CONTEXT)
        )
    }

    /**
     * The send runs on Dispatchers.IO, and the usage-context text is an inline literal rather than
     * a companion constant.
     */
    suspend fun sendAnalyticForForgetPasswordNavigation() {
        withContext(Dispatchers.IO) {
            sendAnalytics(
                ComponentName.TaltelinPay,
                AnalyticsPageName.TaltelinPay.SignIn,
                UsageContext.Custom("forgot password")
            )
        }
    }

    /**
     * Shared path for every navigation-style method above. Each event it builds is marked
     * IsNotLeavingApp.
     */
    private fun sendAnalytics(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        usageContext: UsageContext
    ) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = pageName,
                componentName = componentName,
                usageContext = usageContext,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * HOW_TO_PAY, VISIT_FAQS and TALTELIN_PAY supply the custom usage-context text for the
     * how-to-pay, FAQ and shortcut events.
     */
    companion object {
        const val HOW_TO_PAY_USAGE_CONTEXT = "how to pay"
        const val VISIT_FAQS_USAGE_CONTEXT = "visit our faqs"
        const val TALTELIN_PAY_USAGE_CONTEXT = "taltelin pay"
        const val EXPIRED_CARD = "expired_card"
        const val BILLING_ADDRESS_REQUIRED = "billing_address_required"
    }
}
