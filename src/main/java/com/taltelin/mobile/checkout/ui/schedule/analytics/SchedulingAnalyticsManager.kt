/*
 * Sends the usage-analytics scenarios of the checkout scheduling step through the injected
 * AnalyticsManager. Link taps become start-navigate scenarios that carry the link text, and alerts
 * become reservation-type alert scenarios. Date, time and fulfillment selections each build their
 * own scenario. Every event is tagged with a page that is worked out at send time from the
 * checkout's modality, so it matches the checkout at that moment. The class keeps no state beyond
 * its two injected collaborators.
 */
package com.taltelin.mobile.checkout.ui.schedule.analytics

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FulfillmentMethodSelected
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FulfillmentSelectedComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FulfillmentSelectedScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectTimeslotScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.domain.CheckoutDeliveryProvider
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject

/**
 * The analytics of the checkout's scheduling step (location and fees, time slots), reported on
 * the review page of the way of shopping being checked out.
 */
class SchedulingAnalyticsManager @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val clickListCheckout: ClickListCheckout
) {
    /**
     * This component goes with the navigation, alert and time events; the date and fulfillment
     * events name ReservationsModal instead.
     */
    private val component = ComponentName.CheckoutStep2

    /**
     * Recomputed on every read, so each event reports the modality at send time. Any modality
     * other than delivery or ship, pickup included, maps to the pickup review page.
     */
    private val page: AnalyticsPageName
        get() = when (clickListCheckout.modalityType) {
            ModalityType.DELIVERY -> AnalyticsPageName.Checkout.ReviewDeliveryOrder
            ModalityType.SHIP -> AnalyticsPageName.Checkout.ReviewShipOrder
            else -> AnalyticsPageName.Checkout.ReviewPickupOrder
        }

    /**
     * The link text becomes the custom usage context, flagged as not leaving the app. For example,
     * fireVerifyAddressAnalytic(null, false) builds "verify delivery address " and trims it to
     * "verify delivery address".
     */
    private fun navigate(linkText: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(page, component, UsageContext.Custom(linkText), StartNavigateExitApp.IsNotLeavingApp)
        )
    }

    /**
     * Ineligible-address and warning messages both pass through here as the same Reservation alert
     * type, so only the message text tells them apart.
     */
    private fun alert(message: String) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = component,
                pageName = page,
                message = DisplayAlertMessage.Message(message),
                alertType = AnalyticsObject.AlertType.Reservation
            )
        )
    }

    /**
     * The four link events differ only in their fixed link text.
     */
    fun fireChooseStoreEvent() = navigate("change store")

    fun fireChangeAddressEvent() = navigate("change address")

    fun fireViewMoreTimesEvent() = navigate("view more times")

    fun fireLearnMoreEvent() = navigate("learn more")

    /**
     * Sends the same scenario as fireDisplayWarning.
     */
    fun fireIneligibleAddressAnalytic(message: String) = alert(message)

    fun fireDisplayWarning(message: String) = alert(message)

    /** An address was found eligible, for delivery by [deliveryProvider] or for shipping. */
    fun fireVerifyAddressAnalytic(deliveryProvider: CheckoutDeliveryProvider?, isShip: Boolean) =
        navigate(if (isShip) "verify ship address" else "verify delivery address ${deliveryProvider?.name.orEmpty()}".trim())

    /** [index] is already one-based. */
    fun fireDateSelectedEvent(index: Int, numberOfTimeSlots: Int, numberOfTimesShown: Int, timeText: String) {
        // The caller's counts land in differently named fields: numberOfTimesShown goes to
        // numberOfAvailableSlots, and numberOfTimeSlots goes to numberOfTimeSlotsOnDate. The
        // fulfillment method is sent as Pickup and isSameDay as false.
        analyticsManager.sendScenarioAnalytics(
            SelectDateScenario(
                component = SelectDateComponent.ReservationsModal,
                page = page,
                itemIndex = index,
                fulfillmentMethod = SelectDateScenario.FulfillmentMethod.Pickup,
                numberOfAvailableSlots = numberOfTimesShown,
                isSameDay = false,
                numberOfTimeSlotsOnDate = numberOfTimeSlots,
                date = timeText
            )
        )
    }

    /**
     * isLoyalDate travels inside the pickup fulfillment method; isSameDay is sent as false.
     */
    fun fireTimeSelectedEvent(timeText: String, isLoyalDate: Boolean) {
        analyticsManager.sendScenarioAnalytics(
            SelectTimeslotScenario(
                component = component,
                page = page,
                fulfillmentMethod = SelectTimeslotScenario.FulfillmentMethod.IsPickup(isLoyalDate),
                timeSelected = timeText,
                isSameDay = false
            )
        )
    }

    /**
     * A null deliveryProvider picks the pickup shape and any other value the delivery shape. Both
     * shapes share the slot text, the day's slot count and availableCapacity, which falls back to
     * 0. For example, a day with 6 slots and a null capacity gives numberOfTimeSlotsOnDate 6 and
     * numberOfAvailableSlots 0. InstacartDelivery maps to the Instacart service and every other
     * provider to HomeDelivery. loyalCustomerValue is reported only for pickup, and a null
     * basketId becomes an empty string.
     */
    fun fireSelectFulfillmentAnalytics(
        basketId: String?,
        date: DateSlotWrapper,
        time: TimeSlotWrapper,
        deliveryProvider: CheckoutDeliveryProvider?,
        loyalCustomerValue: Int
    ) {
        analyticsManager.sendScenarioAnalytics(
            FulfillmentSelectedScenario(
                component = FulfillmentSelectedComponent.ReservationsModal,
                page = page,
                basketId = basketId.orEmpty(),
                fulfillmentMethodSelected = if (deliveryProvider == null) FulfillmentMethodSelected.IsPickup(
                    date = time.analyticsText(),
                    numberOfTimeSlotsOnDate = date.timeSlotsList.count(),
                    numberOfAvailableSlots = time.availableCapacity ?: 0,
                    isSameDay = date.isSameDay(),
                    loyalCustomerValue = loyalCustomerValue
                ) else FulfillmentMethodSelected.IsDelivery(
                    date = time.analyticsText(),
                    numberOfTimeSlotsOnDate = date.timeSlotsList.count(),
                    numberOfAvailableSlots = time.availableCapacity ?: 0,
                    isSameDay = date.isSameDay(),
                    deliveryService = if (deliveryProvider == CheckoutDeliveryProvider.InstacartDelivery) AnalyticsObject.DeliveryService.Instacart else AnalyticsObject.DeliveryService.HomeDelivery
                )
            )
        )
    }
}
