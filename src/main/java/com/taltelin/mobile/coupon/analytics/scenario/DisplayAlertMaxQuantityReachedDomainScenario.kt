/*
 * Builds the analytics alert record for hitting a maximum quantity limit. The scope supplies the
 * page and alert component names. The message text and the max-order-quantity alert type are
 * fixed, so only the scope differs between alerts.
 */
package com.taltelin.mobile.coupon.analytics.scenario

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithDisplayAlert

data class DisplayAlertMaxQuantityReachedDomainScenario(val scope: AnalyticsScopeWithDisplayAlert) :
    DomainScenario<DisplayAlertScenario> {
    /**
     * A new DisplayAlertScenario is created on each call, reading the scope's current names at
     * that moment.
     */
    override fun createScenario(): DisplayAlertScenario {
        return DisplayAlertScenario(
            componentName = scope.displayAlertComponentName,
            pageName = scope.pageName,
            message = DisplayAlertMessage.Message(MAX_QUANTITY_REACHED),
            alertType = AnalyticsObject.AlertType.MaxOrderQuantity()
        )
    }

    companion object {
        /**
         * Fixed text sent as the message of every alert this class builds.
         */
        private const val MAX_QUANTITY_REACHED = "item limit reached"
    }
}
