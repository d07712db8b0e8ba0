package com.taltelin.mobile.analytics

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.MonetizationValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotClickScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotKpm
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MAGIKpm
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionScenario
import com.taltelin.mobile.espot.Espot

import javax.inject.Inject

/**
 * Utility class used to define common analytics scenarios that are relevant to espots.
 */
class EspotAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {
    /**
     * Sends espot load analytics for the given espot.
     *
     * @param espot the espot that is loaded
     * @param pageName the page this espot is loaded on
     * @param componentName the component this espot is loaded on
     * @param zeroBasedPosition the position of this espot inside of the container that it was
     * loaded on, where position for the first item in the list is zero
     */
    fun sendEspotLoadAnalytics(
        espot: Espot,
        pageName: AnalyticsPageName,
        componentName: MakeAGoodImpressionComponent,
        zeroBasedPosition: Int? = null,
        omitIndex: Boolean = false
    ) {
        // Any zeroBasedPosition passed here is shifted to one-based by the builder, so callers
        // must not add 1 themselves.
        val scenario =
            buildEspotLoadScenario(espot, pageName, componentName, zeroBasedPosition, omitIndex)
        analyticsManager.sendScenarioAnalytics(scenario)
    }

    /**
     * Sends espot end analytics for the given espot.
     *
     * @param espot the espot that is being viewed
     * @param pageName the page this espot is being viewed on
     * @param componentName the component this espot is on
     * @param duration the time the espot has been in view
     * @param zeroBasedPosition the position of this espot inside of the container being viewed,
     * where position for the first item in the list is zero
     */
    fun sendEspotEndAnalytics(
        espot: Espot,
        pageName: AnalyticsPageName,
        componentName: MakeAGoodImpressionComponent,
        duration: Int,
        zeroBasedPosition: Int? = null,
        omitIndex: Boolean = false
    ) {
        val scenario =
            buildEspotEndScenario(espot, pageName, componentName, duration, zeroBasedPosition, omitIndex)
        analyticsManager.sendScenarioAnalytics(scenario)
    }

    /**
     * Sends espot click analytics for the given espot.
     *
     * @param espot the espot that is being clicked
     * @param pageName the page this espot is being clicked on
     * @param componentName the component this espot is being clicked on
     * @param zeroBasedPosition the position of this espot inside of the container being
     * clicked on, where position for the first item in the list is zero
     */
    fun sendEspotClickAnalytics(
        espot: Espot,
        pageName: AnalyticsPageName,
        componentName: EspotComponent,
        zeroBasedPosition: Int? = null,
        omitIndex: Boolean = false
    ) {
        val scenario =
            buildEspotClickScenario(espot, pageName, componentName, zeroBasedPosition, omitIndex)
        analyticsManager.sendScenarioAnalytics(scenario)
    }

    companion object {
        /**
         * Precedence: omitIndex suppresses the index entirely, then an explicit position wins, and
         * only then espot.position is used unchanged.
         */
        private fun getEspotItemIndex(
            omitIndex: Boolean,
            espot: Espot,
            zeroBasedPosition: Int?
        ): Int? = when {
            omitIndex -> null
            // Converts the zero-based container position to the one-based index that is reported,
            // e.g. the third item, position 2, is sent as 3.
            zeroBasedPosition != null -> zeroBasedPosition + 1
            else -> espot.position
        }

        /**
         * The click scenario carries a single espot, and a null espot name is sent as an empty
         * string rather than dropped.
         */
        @JvmStatic
        fun buildEspotClickScenario(
            espot: Espot,
            pageName: AnalyticsPageName,
            componentName: EspotComponent,
            zeroBasedPosition: Int? = null,
            omitIndex: Boolean = false
        ) = EspotClickScenario(
            page = pageName,
            component = componentName,
            kpm = EspotKpm.True(
                espots = listOf(
                    MonetizationValueBuilder.EspotMonetization(
                        espot.espotId,
                        espot.name ?: "",
                        espot.impressionId
                    )
                )
            ),
            itemIndex = getEspotItemIndex(omitIndex, espot, zeroBasedPosition)
        )

        /**
         * A load is reported as an impression with view status Start; a null name becomes an empty
         * string, as in the other builders.
         */
        @JvmStatic
        fun buildEspotLoadScenario(
            espot: Espot,
            pageName: AnalyticsPageName,
            componentName: MakeAGoodImpressionComponent,
            zeroBasedPosition: Int? = null,
            omitIndex: Boolean = false
        ) = MakeAGoodImpressionScenario(
            page = pageName,
            component = componentName,
            kpm = MAGIKpm.True(
                espots = listOf(
                    MonetizationValueBuilder.MAGIMonetization(
                        espot.espotId,
                        espot.name ?: "",
                        espot.impressionId,
                        AnalyticsObject.ViewStatus.Start
                    )
                )
            ),
            itemIndex = getEspotItemIndex(omitIndex, espot, zeroBasedPosition)
        )

        /**
         * The end event reuses the impression scenario with view status End, which carries how
         * long the espot was in view.
         */
        @JvmStatic
        fun buildEspotEndScenario(
            espot: Espot,
            pageName: AnalyticsPageName,
            componentName: MakeAGoodImpressionComponent,
            duration: Int,
            zeroBasedPosition: Int? = null,
            omitIndex: Boolean = false
        ) = MakeAGoodImpressionScenario(
            page = pageName,
            component = componentName,
            kpm = MAGIKpm.True(
                espots = listOf(
                    MonetizationValueBuilder.MAGIMonetization(
                        espot.espotId,
                        espot.name ?: "",
                        espot.impressionId,
                        AnalyticsObject.ViewStatus.End(duration)
                    )
                )
            ),
            itemIndex = getEspotItemIndex(omitIndex, espot, zeroBasedPosition)
        )
    }
}
