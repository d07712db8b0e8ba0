/*
 * Builds usage-analytics scenarios for the cart review step of checkout and hands each one to
 * sendScenarioAnalyticsOrLogError on the injected AnalyticsManager. Each public method wraps a
 * single scenario in a lambda, and the private builders turn CartItem values into product payloads
 * for it. Page name, fulfillment method and product modality are getters that re-read
 * clickListCheckout.getModalityType() on every access, so each event reflects the modality current
 * when its lambda runs. Pickup, delivery and ship map to matching values, and any other modality
 * makes those getters throw through error(). The class keeps no state of its own beyond the two
 * injected dependencies.
 */
package com.taltelin.mobile.checkout.ui.cartreview.analytics

import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.DeliveryEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PickupEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductKPM
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ShipEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ViewProductProductWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddSpecialInstructionsComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddSpecialInstructionsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AllowSubstitutionsScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutFulfillmentMethod
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.extensions.sendScenarioAnalyticsOrLogError
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

/**
 * Sends analytics events for the substitutions step of checkout.
 */
class SubstitutionsAnalyticsManager @Inject constructor(
    private val clickListCheckout: ClickListCheckout,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * Carries nothing but the modality-specific page name, so a pickup order reports
     * ReviewPickupOrder and a delivery order ReviewDeliveryOrder.
     */
    fun fireSubScreenLoadedEvent() {

        analyticsManager.sendScenarioAnalyticsOrLogError {
            InitAppScenario(
                pageName
            )
        }
    }

    /**
     * The allow flag goes into the scenario unchanged, under the CheckoutStep2 component and the
     * current page name.
     */
    fun fireAllowSubsAllEvent(
        allow: Boolean
    ) {

        analyticsManager.sendScenarioAnalyticsOrLogError {
            AllowSubstitutionsScenario(
                ComponentName.CheckoutStep2,
                pageName,
                allow
            )
        }
    }

    /**
     * Index goes into the CheckoutStep2 component rather than into the product, and the product
     * list always holds exactly one entry built from cartItem.
     */
    fun fireViewProductEvent(
        cartItem: CartItem,
        index: Int
    ) {

        analyticsManager.sendScenarioAnalyticsOrLogError {
            ViewProductScenario(
                pageName,
                ViewProductComponent.CheckoutStep2(
                    index
                ),
                listOf(buildAnalyticViewProduct(cartItem))
            )
        }
    }

    /**
     * Sends one event for the whole cart: basketId is wrapped as BasketIDType.Cart, and each item
     * becomes one product in list order. An empty list still sends the event, with no products.
     */
    fun fireContinueCheckoutEvent(
        cartItems: List<CartItem>,
        basketId: String
    ) {

        analyticsManager.sendScenarioAnalyticsOrLogError {
            ContinueCheckoutScenario(
                ContinueCheckoutComponent.Step2(fulfillmentMethod, BasketIDType.Cart(cartId = basketId)),
                pageName,
                buildContinueCheckoutProductList(cartItems)
            )
        }
    }

    /**
     * Sends one event for the single item whose instructions were added, reusing the same price
     * and eligibility fields as the continue-checkout products.
     */
    fun fireSpecialInstructionsAdded(cartItem: CartItem) {

        analyticsManager.sendScenarioAnalyticsOrLogError {
            AddSpecialInstructionsScenario(
                AddSpecialInstructionsComponent.CheckoutStep2,
                pageName,
                buildSpecialInstructionAnalyticProductObject(cartItem)
            )
        }
    }

    /**
     * Reports that the user goes back after order creation fails, with a fixed custom usage
     * context and a flag saying the app is not exited.
     */
    fun fireNavigateBackOnError() {

        analyticsManager.sendScenarioAnalyticsOrLogError {
            StartNavigateScenario(
                pageName,
                ComponentName.OrderCreationFailure,
                UsageContext.Custom(CREATE_ORDER_FAILURE_USAGE_CONTEXT),
                StartNavigateExitApp.IsNotLeavingApp
            )
        }
    }

    /**
     * Arguments are positional, so their order must match the AddSpecialInstructionsProduct
     * constructor; the unit price is the promo price when present, otherwise the regular price,
     * converted to Double.
     */
    private fun buildSpecialInstructionAnalyticProductObject(cartItem: CartItem): ProductValueBuilder.AddSpecialInstructionsProduct {
        return ProductValueBuilder.AddSpecialInstructionsProduct(
            cartItem.categoryIds,
            cartItem.categoryNames,
            cartItem.isDeliveryAvailable,
            cartItem.title,
            cartItem.cartQuantity,
            cartItem.isPickupAvailable,
            productModality,
            cartItem.promoUnitPriceOrRegularUnitPrice.toDouble(),
            cartItem.isShipAvailable,
            cartItem.upc
        )
    }

    /**
     * A null couponDetails reports zero coupons. Eligibility, mega-event and marketplace flags
     * come from the helpers below, while recipe and monetization are fixed values for every item.
     */
    private fun buildAnalyticViewProduct(cartItem: CartItem): ProductValueBuilder.ViewProductProduct {

        return ProductValueBuilder.ViewProductProduct(
            cartItem.categoryIds,
            cartItem.categoryNames,
            cartItem.title,
            ViewProductProductWeeklyAd.IsNotFromWeeklyAd(
                cartItem.couponDetails?.couponsCount ?: 0,
                deliveryEligibility = getDeliveryEligibility(cartItem),
                false,
                megaEvent = getMegaEvent(cartItem),
                pickupEligibility = getPickupEligibility(cartItem),
                shipEligibility = getShipEligibility(cartItem),
                upc = cartItem.upc,
                // The review step lets the customer change the items' substitutions and notes.
                editableCart = true,
                kpm = ProductKPM.IsNotMonetized
            ),
            ProductRecipe.IsNotRecipe,
            marketplaceItem = ProductAnalyticBuilder.isMarketPlaceItem(cartItem)
        )
    }

    /**
     * Returns IsNotFromMegaEvent for every item; the cartItem argument does not affect the result.
     */
    private fun getMegaEvent(cartItem: CartItem): ProductMegaEvent = ProductMegaEvent.IsNotFromMegaEvent

    /**
     * Only eligible items carry a price. A deliverable item with a unit price of 2.5 yields
     * IsEligible(2.5), and any other item yields IsNotEligible with no price.
     */
    private fun getDeliveryEligibility(cartItem: CartItem) = when {
        cartItem.isDeliveryAvailable -> DeliveryEligibility.IsEligible(
            cartItem.promoUnitPriceOrRegularUnitPrice.toDouble()
        )
        else -> DeliveryEligibility.IsNotEligible
    }

    /**
     * Same rule as delivery, keyed on isPickupAvailable.
     */
    private fun getPickupEligibility(cartItem: CartItem) = when {
        cartItem.isPickupAvailable -> PickupEligibility.IsEligible(
            cartItem.promoUnitPriceOrRegularUnitPrice.toDouble()
        )
        else -> PickupEligibility.IsNotEligible
    }

    /**
     * Same rule as delivery, keyed on isShipAvailable.
     */
    private fun getShipEligibility(cartItem: CartItem) = when {
        cartItem.isShipAvailable -> ShipEligibility.IsEligible(
            cartItem.promoUnitPriceOrRegularUnitPrice.toDouble()
        )
        else -> ShipEligibility.IsNotEligible
    }

    /**
     * Maps each item one-to-one in input order; productModality is re-read for each item but is
     * the same across one call unless the checkout modality changes mid-map.
     */
    private fun buildContinueCheckoutProductList(cartItems: List<CartItem>): List<ProductValueBuilder.ContinueCheckoutProduct> {
        return cartItems.map { cartItem ->
            ProductValueBuilder.ContinueCheckoutProduct(
                cartItem.categoryIds,
                cartItem.categoryNames,
                cartItem.isDeliveryAvailable,
                cartItem.title,
                cartItem.cartQuantity,
                cartItem.isPickupAvailable,
                productModality,
                cartItem.promoUnitPriceOrRegularUnitPrice.toDouble(),
                cartItem.isShipAvailable,
                cartItem.upc
            )
        }
    }

    /**
     * Recomputed on every access. An unsupported modality throws IllegalStateException, so any
     * builder that reads this getter fails for that modality.
     */
    private val productModality: AnalyticsObject.ProductModality
        get() = when (clickListCheckout.getModalityType()) {
            ModalityType.PICKUP -> AnalyticsObject.ProductModality.Pickup
            ModalityType.DELIVERY -> AnalyticsObject.ProductModality.Delivery
            ModalityType.SHIP -> AnalyticsObject.ProductModality.Ship
            else -> error("Not Supported Modality Type ${clickListCheckout.getModalityType()}")
        }

    /**
     * Used only by the continue-checkout event, and follows the same three-way mapping and
     * throwing rule as productModality.
     */
    private val fulfillmentMethod: ContinueCheckoutFulfillmentMethod
        get() = when (clickListCheckout.getModalityType()) {
            ModalityType.PICKUP -> ContinueCheckoutFulfillmentMethod.Pickup
            ModalityType.DELIVERY -> ContinueCheckoutFulfillmentMethod.Delivery
            ModalityType.SHIP -> ContinueCheckoutFulfillmentMethod.Ship
            else -> error("Not Supported Modality Type ${clickListCheckout.getModalityType()}")
        }

    /**
     * Read inside every scenario lambda, so an unsupported modality makes every event in this
     * class throw when its lambda runs.
     */
    private val pageName: AnalyticsPageName
        get() = when (clickListCheckout.getModalityType()) {
            ModalityType.PICKUP -> AnalyticsPageName.Checkout.ReviewPickupOrder
            ModalityType.DELIVERY -> AnalyticsPageName.Checkout.ReviewDeliveryOrder
            ModalityType.SHIP -> AnalyticsPageName.Checkout.ReviewShipOrder
            else -> error("Not Supported Modality Type ${clickListCheckout.getModalityType()}")
        }

    companion object {
        /**
         * Sent as the custom usage context of the navigate-back event.
         */
        private const val CREATE_ORDER_FAILURE_USAGE_CONTEXT = "return to previous page"
    }
}
