package com.taltelin.mobile.analytics

import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

/**
 * Reports the quantity alerts shown on a product: the most of it one order may hold (the
 * "limited item" notice) and the largest quantity reached.
 */
class DisplayAlertAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Reports the limited-item notice shown for [product], counted and priced under [modalityType].
     */
    fun sendSubcomLimitAnalytics(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        product: CartProduct,
        modalityType: ModalityType
    ) = sendMaxOrderQuantityAlert(
        componentName,
        pageName,
        ProductAnalyticBuilder.buildDisplayAlertProductAnalytic(product, modalityType)
    )

    /**
     * Reports the limited-item notice shown for a cart item, counted and priced under the
     * fulfillment it is in the cart for.
     */
    fun sendSubcomLimitAnalytics(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        cartItem: CartItem
    ) = sendMaxOrderQuantityAlert(
        componentName,
        pageName,
        ProductAnalyticBuilder.buildDisplayAlertProductAnalyticForCartItem(cartItem)
    )

    /**
     * Reports that a product's largest quantity was reached, with no product named.
     */
    fun sendMaxQuantityReachedAnalytics(
        componentName: ComponentName,
        analyticsPageName: AnalyticsPageName
    ) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = componentName,
                pageName = analyticsPageName,
                message = DisplayAlertMessage.Message(MAX_QUANTITY_REACHED_MESSAGE),
                alertType = AnalyticsObject.AlertType.MaxOrderQuantity()
            )
        )
    }

    private fun sendMaxOrderQuantityAlert(
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        product: com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder.DisplayAlertProduct
    ) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = componentName,
                pageName = pageName,
                message = DisplayAlertMessage.Message(LIMITED_ITEM_MESSAGE),
                alertType = AnalyticsObject.AlertType.MaxOrderQuantity(listOf(product))
            )
        )
    }

    companion object {
        /** The message the search results report for the same notice. */
        const val LIMITED_ITEM_MESSAGE = "limited item more information"
        const val MAX_QUANTITY_REACHED_MESSAGE = "max quantity reached"
    }
}
