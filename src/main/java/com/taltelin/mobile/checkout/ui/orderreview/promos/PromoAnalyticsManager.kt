package com.taltelin.mobile.checkout.ui.orderreview.promos

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.extensions.sendScenarioAnalyticsOrLogError
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

/**
 * Analytics of promotions on a checkout's order.
 */
class PromoAnalyticsManager @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val clickListCheckout: ClickListCheckout
) {

    /** A promotion was added to the order, by the customer or automatically. */
    fun firePromoAddedEvent(promoName: String) {
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = when (clickListCheckout.modalityType) {
                    ModalityType.DELIVERY -> AnalyticsPageName.Checkout.ReviewDeliveryOrder
                    ModalityType.SHIP -> AnalyticsPageName.Checkout.ReviewShipOrder
                    else -> AnalyticsPageName.Checkout.ReviewPickupOrder
                },
                componentName = ComponentName.CheckoutStep2,
                usageContext = UsageContext.Custom(name = "promo added: $promoName"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }
}
