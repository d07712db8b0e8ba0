/*
 * Reports espot impressions to analytics as start and end events that carry on-screen time. Each
 * render adds the espot to visibleEspots, stamps its id with the current time and sends a Start
 * event. A detach looks up that stamp and sends an End event with the elapsed milliseconds.
 * detachVisibleEspots closes every espot rendered since the last flush and empties the list, while
 * the timestamp map keeps its entries.
 */
package com.taltelin.mobile.home.search.util

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.MonetizationValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MAGIKpm
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionScenario
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.util.time.DateTimeUtil
import javax.inject.Inject

class EspotAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Rendered espots awaiting a bulk detach; an espot rendered twice is listed twice and so gets
     * two End events.
     */
    private val visibleEspots: MutableList<Espot> = mutableListOf()
    /**
     * Render time per espot id; a re-render overwrites the entry, and entries are never removed
     * here.
     */
    private val espotRenderedTimeStampMap: MutableMap<String, Long> = linkedMapOf()

    /**
     * Event on which an [Espot] was rendered/attached in window
     */
    fun onEspotRendered(espot: Espot, pageName: AnalyticsPageName) {
        visibleEspots.add(espot)
        espotRenderedTimeStampMap[espot.espotId] = DateTimeUtil.getCurrentTimeInMillis()
        analyticsManager.sendScenarioAnalytics(
            MakeAGoodImpressionScenario(
                page = pageName,
                component = MakeAGoodImpressionComponent.Espot,
                kpm = MAGIKpm.True(
                    listOf(
                        MonetizationValueBuilder.MAGIMonetization(
                            ids = espot.espotId,
                            placementName = espot.name ?: "",
                            impressionId = espot.impressionId,
                            viewStatus = AnalyticsObject.ViewStatus.Start
                        )
                    )
                ),
                itemIndex = espot.position
            )
        )
    }

    /**
     * Event on which an [Espot] was removed from window
     */
    fun onEspotDetached(espot: Espot, pageName: AnalyticsPageName) {
        // An End event is sent only for ids with a recorded render time, and an espot never
        // rendered is ignored. For example, an espot rendered at 10000 ms and detached at 12500 ms
        // sends End(2500).
        if (!espotRenderedTimeStampMap.isNullOrEmpty() && espotRenderedTimeStampMap.containsKey(espot.espotId)) {
            (espotRenderedTimeStampMap[espot.espotId] ?: 0L).let { renderedTimeStamp ->
                (DateTimeUtil.getCurrentTimeInMillis() - renderedTimeStamp).let { totalTimeInNumber ->
                    analyticsManager.sendScenarioAnalytics(
                        MakeAGoodImpressionScenario(
                            page = pageName,
                            component = MakeAGoodImpressionComponent.Espot,
                            kpm = MAGIKpm.True(
                                listOf(
                                    MonetizationValueBuilder.MAGIMonetization(
                                        ids = espot.espotId,
                                        placementName = espot.name ?: "",
                                        impressionId = espot.impressionId,
                                        viewStatus = AnalyticsObject.ViewStatus.End(totalTimeInNumber.toInt())
                                    )
                                )
                            ),
                            itemIndex = espot.position
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends End for every listed espot on the given page, then clears the list. onEspotDetached
     * does not touch visibleEspots, so the iteration here is not disturbed.
     */
    fun detachVisibleEspots(pageName: AnalyticsPageName) {
        visibleEspots.forEach { espot ->
            onEspotDetached(espot, pageName)
        }
        visibleEspots.clear()
    }
}
