/*
 * Reports analytics for the Auto Refill screen. Each public entry point maps a screen event to one
 * AutoRefillsAnalyticsEvents value, and fireAnalyticsFor turns that value into a scenario with a
 * fixed page name and sends it through AnalyticsManager. The enrolled-Rx count is the only state:
 * analyticsAutoRefillsUpdatePref writes it to a field just before firing the event that reads it.
 * Enrollment completion also marks the default pharmacy profile as enrolled before reporting.
 */
package com.taltelin.mobile.pharmacy.refillsauto

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EnrollComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EnrollScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdatePreferencesComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UpdatePreferencesScenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import javax.inject.Inject

/**
 * To manage analytics in the Pharmacy Auto Refill screen.
 */
class AutoRefillsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * The enrollment flag picks the page that is reported: true logs the AutoRefills page and
     * false logs the AutoRefillsUnenrolled page.
     */
    fun analyticsAutoRefillsInit(isEnrolled: Boolean) {
        if (isEnrolled) {
            fireAnalyticsFor(event = AutoRefillsAnalyticsEvents.InitEnrolled)
        } else {
            fireAnalyticsFor(event = AutoRefillsAnalyticsEvents.InitUnenrolled)
        }
    }

    /**
     * The count is stored first because UpdatePrefToRx reads it from the field, not from a
     * parameter; for example, passing 3 sends PharmacyAndWellness with numRx = 3.
     */
    fun analyticsAutoRefillsUpdatePref(numEnrolledRx: Int) {
        numberOfEnrolledRx = numEnrolledRx
        fireAnalyticsFor(event = AutoRefillsAnalyticsEvents.UpdatePrefToRx)
    }

    fun analyticsAutoRefillsEnrollComplete() {
        val repo: PharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
        // Updates the cached default profile so later reads see it as enrolled. If there is no
        // default profile the flag is skipped, but the EnrollComplete event is still sent.
        repo.defaultProfile?.isEnrolledForAutoRefill = true

        fireAnalyticsFor(event = AutoRefillsAnalyticsEvents.EnrollComplete)
    }

    /**
     * Public so that callers can fire navigation and enroll-screen events directly; each branch
     * sends exactly one scenario.
     */
    fun fireAnalyticsFor(event: AutoRefillsAnalyticsEvents) {
        @Suppress("EXHAUSTIVE_WHEN")
        when (event) {
            AutoRefillsAnalyticsEvents.InitUnenrolled ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = InitAppScenario(
                        pageName = AnalyticsPageName.Rx.AutoRefillsUnenrolled,
                    ),
                )

            AutoRefillsAnalyticsEvents.InitEnrolled ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = InitAppScenario(
                        pageName = AnalyticsPageName.Rx.AutoRefills,
                    ),
                )

            // Navigation events are logged against the page the link sits on, with the link text
            // as a custom usage context, and are marked as staying in the app.
            AutoRefillsAnalyticsEvents.NavToEnroll ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = StartNavigateScenario(
                        pageName = AnalyticsPageName.Rx.AutoRefillsUnenrolled,
                        componentName = ComponentName.AutoRefill,
                        usageContext = UsageContext.Custom(START_NAV_TO_ENROLL_LINK_TEXT),
                        isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                    ),
                )

            // Uses the last stored count, so firing this directly without
            // analyticsAutoRefillsUpdatePref reports the previous value, or 0 if none was set.
            AutoRefillsAnalyticsEvents.UpdatePrefToRx ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = UpdatePreferencesScenario(
                        pageName = AnalyticsPageName.Rx.AutoRefills,
                        target = UpdatePreferencesComponent.AutoRefill,
                        usageContext = AnalyticsObject.AccountSection.PharmacyAndWellness(
                            numRx = numberOfEnrolledRx,
                        ),
                    ),
                )

            AutoRefillsAnalyticsEvents.InitEnroll ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = InitAppScenario(
                        pageName = AnalyticsPageName.Rx.AutoRefillsEnroll,
                    ),
                )

            AutoRefillsAnalyticsEvents.NavToPharmSelector ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = StartNavigateScenario(
                        pageName = AnalyticsPageName.Rx.AutoRefillsEnroll,
                        componentName = ComponentName.AutoRefill,
                        usageContext = UsageContext.Custom(START_NAV_TO_PHARMACY_LINK_TEXT),
                        isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                    ),
                )

            // Reported against the enroll page rather than the AutoRefills page.
            AutoRefillsAnalyticsEvents.EnrollComplete ->
                analyticsManager.sendScenarioAnalytics(
                    scenario = EnrollScenario(
                        componentName = EnrollComponent.AutoRefill,
                        pageName = AnalyticsPageName.Rx.AutoRefillsEnroll,
                    ),
                )
        }
    }

    /**
     * Defaults to 0 and is written only by analyticsAutoRefillsUpdatePref.
     */
    private var numberOfEnrolledRx: Int = 0

    companion object {
        /**
         * Sent verbatim as the usage context of the NavToEnroll and NavToPharmSelector events.
         */
        const val START_NAV_TO_ENROLL_LINK_TEXT = "enroll now"
        const val START_NAV_TO_PHARMACY_LINK_TEXT = "view pharmacy"
    }
}
