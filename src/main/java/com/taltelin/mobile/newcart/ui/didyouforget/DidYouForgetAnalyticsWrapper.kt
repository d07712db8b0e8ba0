/*
 * Turns events of the cart's recommendations section into analytics scenarios. Each scenario is
 * handed to AnalyticsManager as a lambda through sendScenarioAnalyticsOrLogError. Showing the
 * section and adding a recommended product both become start-navigate scenarios on the modality's
 * cart page, told apart by a custom usage context. A failed fetch becomes a non-customer-facing
 * service error.
 */
package com.taltelin.mobile.newcart.ui.didyouforget

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.NonCustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.extensions.sendScenarioAnalyticsOrLogError
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

/**
 * Analytics of the cart's "Did you forget" section, reported against the cart page of the
 * modality.
 */
class DidYouForgetAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    /** The section was shown. */
    fun fireStartNavigation(modalityType: ModalityType) {
        // Both navigation events share the page, the component and not-leaving-app; the usage
        // context alone marks this one as the section being shown.
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = pageName(modalityType),
                componentName = ComponentName.Cart,
                usageContext = UsageContext.Custom(name = DID_YOU_FORGET),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /** The recommendations could not be fetched. */
    fun logErrorEvent(modalityType: ModalityType, endPoint: String, responseCode: Int, networkIssue: Boolean) {
        // The error carries the endpoint as its url, plus either the HTTP status or the
        // network-issue text. When networkIssue is true, responseCode is ignored.
        analyticsManager.sendScenarioAnalyticsOrLogError {
            NonCustomerFacingServiceErrorScenario(
                listOf(
                    ErrorObject.NonCustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.Cart,
                        url = endPoint,
                        statusCode = if (networkIssue) NETWORK_ISSUE else responseCode.toString()
                    )
                )
            )
        }
    }

    /** A recommended product was added to the cart. */
    fun fireAddToCartAnalytics(
        position: Int,
        product: CartProduct,
        quantity: Int,
        modalityType: ModalityType,
        basketId: String?
    ) {
        // The usage context packs product and quantity: UPC 123 with quantity 2 gives "did you
        // forget: 123 x 2". The index records the item's position in the list.
        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName = pageName(modalityType),
                componentName = ComponentName.Cart,
                usageContext = UsageContext.Custom(name = "$DID_YOU_FORGET: ${product.upc} x $quantity"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = position
            )
        }
    }

    /**
     * Any modality other than delivery and ship, pickup included, reports against the pickup cart
     * page.
     */
    private fun pageName(modalityType: ModalityType): AnalyticsPageName = when (modalityType) {
        ModalityType.DELIVERY -> AnalyticsPageName.CartAndList.DeliveryCart
        ModalityType.SHIP -> AnalyticsPageName.CartAndList.ShipCart
        else -> AnalyticsPageName.CartAndList.PickupCart
    }

    /**
     * DID_YOU_FORGET is both the plain usage context and the prefix of the add-to-cart one.
     */
    companion object {
        private const val DID_YOU_FORGET = "did you forget"
        private const val NETWORK_ISSUE = "network issue"
    }
}
