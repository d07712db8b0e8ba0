package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for a paid placement coming into view or leaving it.
 *
 * @property page The page it is on
 * @property component Where on the page it is
 * @property kpm The placement and whether it came into view or left it
 * @property itemIndex Its one-based position, when reported
 */
data class MakeAGoodImpressionScenario(
    val page: AnalyticsPageName,
    val component: MakeAGoodImpressionComponent,
    val kpm: MAGIKpm,
    val itemIndex: Int?
) : Scenario
