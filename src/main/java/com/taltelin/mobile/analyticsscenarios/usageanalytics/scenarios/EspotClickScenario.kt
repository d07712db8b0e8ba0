package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for a click on a paid placement.
 *
 * @property page The page it is on
 * @property component Where on the page it is
 * @property kpm The placement clicked
 * @property itemIndex Its one-based position, when reported
 */
data class EspotClickScenario(
    val page: AnalyticsPageName,
    val component: EspotComponent,
    val kpm: EspotKpm,
    val itemIndex: Int?
) : Scenario
