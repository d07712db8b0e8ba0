/*
 * Pickup widget analytics event tied to the "app:home" state. Built with scenario name
 * "start-navigate", it sends the server navigation event right away. Any other name does nothing
 * extra. post forwards to the base class only when isStillUsingAppAdobeAnalytics is true for the
 * stored context.
 */
package com.taltelin.mobile.analytics.events.purchasehistory

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

class PickupWidgetAnalyticsEvent : AnalyticsEvent {

    private val taltelinContext: TaltelinContext
    /**
     * Because the "start-navigate" send happens during construction, it always uses this default
     * factory. Swapping the factory afterwards does not change that send.
     */
    var usageAnalyticsEventFactory: PurchaseHistoryUsageAnalyticsEventFactory = PurchaseHistoryUsageAnalyticsEventFactory()

    constructor(taltelinContext: TaltelinContext) {
        this.taltelinContext = taltelinContext
    }

    constructor(taltelinContext: TaltelinContext, scenarioName: String) : this(taltelinContext) {
        when (scenarioName) {
            "start-navigate" ->
                usageAnalyticsEventFactory.buildPickupWidgetNavigationEvent().sendServerAnalytics(taltelinContext)
        }
    }

    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }

    override fun getState(): String = "app:home"
}
