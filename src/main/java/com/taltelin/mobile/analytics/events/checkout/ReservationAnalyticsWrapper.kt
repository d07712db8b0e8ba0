/*
 * Builds usage-analytics scenarios for the reservation time-slot flow from checkout slot data and
 * passes each one straight to the injected AnalyticsManager. These cover fulfillment, date and
 * time selection, navigation, alerts and app init. Four of the public methods choose their page
 * through pageNameChangeOrReserveTime, so a caller that already holds a reservation reports under
 * the change-time page and any other caller under the reserve-time page. Each public method builds
 * one scenario and sends it right away. Calls keep no state between them, so they can come in any
 * order.
 */
package com.taltelin.mobile.analytics.events.checkout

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
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectTimeslotScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper

import javax.inject.Inject

/**
 * Holds only the manager and fixed page and component values, so one instance carries no per-flow
 * data and can be reused for any number of events.
 */
class ReservationAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {
    /**
     * These two pages are the only results pageNameChangeOrReserveTime can return.
     */
    private val reserveTimePage = AnalyticsPageName.HomePages.TimeslotWidgetReserveTime
    private val changeTimePage = AnalyticsPageName.HomePages.TimeslotWidgetChangeTime
    /**
     * Used by the select-time and start-navigate events. The other events name their component
     * directly.
     */
    private val componentName = ComponentName.ReservationsModal

    /**
     * For example, a true hasReservation reports the event as changing an existing time, and false
     * reports it as reserving a new one.
     */
    private fun pageNameChangeOrReserveTime(hasReservation: Boolean): AnalyticsPageName.HomePages {
        return if (hasReservation) {
            changeTimePage
        } else {
            reserveTimePage
        }
    }

    fun sendSelectFulfillmentAnalytics(
        basketId: String,
        selectedDate: DateSlotWrapper,
        selectedTime: TimeSlotWrapper,
        hasReservation: Boolean,
        isInStore: Boolean = false,
        loyalCustomerValue: Int = 0
    ) {
        // The date count includes every slot on the chosen date, not just open ones. A null
        // availableCapacity is sent as 0 spots left.
        val timeSelected = selectedTime.analyticsText()
        val dateCount = selectedDate.timeSlotsList.count()
        val spotsLeft = selectedTime.availableCapacity ?: 0
        val sameDay = selectedDate.isSameDay()
        // Only the pickup variant carries loyalCustomerValue. For in-store the argument is
        // dropped, and a pickup caller that omits it sends 0.
        val resFullFillment = if (isInStore) {
            FulfillmentMethodSelected.IsInStore(
                date = timeSelected,
                numberOfTimeSlotsOnDate = dateCount,
                numberOfAvailableSlots = spotsLeft,
                isSameDay = sameDay
            )
        } else {
            FulfillmentMethodSelected.IsPickup(
                date = timeSelected,
                numberOfTimeSlotsOnDate = dateCount,
                numberOfAvailableSlots = spotsLeft,
                isSameDay = sameDay,
                loyalCustomerValue = loyalCustomerValue
            )
        }

        // Uses the fulfillment-specific ReservationsModal component, not the componentName field.
        val selectFulfillmentScenario = FulfillmentSelectedScenario(
            component = FulfillmentSelectedComponent.ReservationsModal,
            page = pageNameChangeOrReserveTime(hasReservation),
            basketId = basketId,
            fulfillmentMethodSelected = resFullFillment
        )
        analyticsManager.sendScenarioAnalytics(selectFulfillmentScenario)
    }

    fun sendSelectDateAnalytics(
        selectedDate: DateSlotWrapper,
        itemIndex: Int,
        numberOfTimeSlots: Int,
        analyticsFormattedDate: String,
        hasReservation: Boolean,
        isInStore: Boolean = false
    ) {
        val fulfillmentMethod = if (isInStore) {
            SelectDateScenario.FulfillmentMethod.InStore
        } else {
            SelectDateScenario.FulfillmentMethod.Pickup
        }

        // itemIndex turns the caller's zero-based index into a one-based one, so the third date
        // (2) is sent as 3. The single numberOfTimeSlots value fills both numberOfAvailableSlots
        // and numberOfTimeSlotsOnDate, so the two always match in this event.
        val selectDateScenario = SelectDateScenario(
            component = SelectDateComponent.ReservationsModal,
            page = pageNameChangeOrReserveTime(hasReservation),
            itemIndex = itemIndex + 1,
            fulfillmentMethod = fulfillmentMethod,
            numberOfAvailableSlots = numberOfTimeSlots,
            isSameDay = selectedDate.isSameDay(),
            numberOfTimeSlotsOnDate = numberOfTimeSlots,
            date = analyticsFormattedDate
        )

        analyticsManager.sendScenarioAnalytics(selectDateScenario)
    }

    fun sendSelectTimeAnalytics(
        selectedDate: DateSlotWrapper,
        selectedTime: TimeSlotWrapper,
        hasReservation: Boolean,
        isInStore: Boolean = false
    ) {
        // Only the pickup branch asks the date whether it is a loyal pickup date. The in-store
        // method carries no such flag.
        val fulfillmentMethod = if (isInStore) {
            SelectTimeslotScenario.FulfillmentMethod.IsInStore
        } else {
            val isPickupLoyalDate = selectedDate.isPickupLoyalDate()
            SelectTimeslotScenario.FulfillmentMethod.IsPickup(isPickupLoyalDate)
        }

        val selectTimeScenario = SelectTimeslotScenario(
            component = componentName,
            page = pageNameChangeOrReserveTime(hasReservation),
            fulfillmentMethod = fulfillmentMethod,
            timeSelected = selectedTime.analyticsText(),
            isSameDay = selectedDate.isSameDay()
        )
        analyticsManager.sendScenarioAnalytics(selectTimeScenario)
    }

    fun sendStartNavigateAnalytics(
        linkText: String,
        hasReservation: Boolean
    ) {
        // Link text is lower-cased before it is sent, so "Change Time" is reported as "change
        // time". The event is always marked as staying inside the app.
        val selectTimeScenario = StartNavigateScenario(
            pageNameChangeOrReserveTime(hasReservation),
            componentName,
            usageContext = UsageContext.Custom(
                linkText.toLowerCase()
            ),
            isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
        )
        analyticsManager.sendScenarioAnalytics(selectTimeScenario)
    }

    fun fireDisplayAlert(
        warningText: String
    ) {
        // No reservation status is passed in, so the alert is always reported on the home page and
        // the reservations modal.
        val alertScenario = DisplayAlertScenario(
            componentName = ComponentName.ReservationsModal,
            pageName = AnalyticsPageName.HomePages.Home,
            message = DisplayAlertMessage.Message(warningText),
            alertType = AnalyticsObject.AlertType.Reservation
        )
        analyticsManager.sendScenarioAnalytics(alertScenario)
    }

    fun sendInitAppEvent(
        pageName: AnalyticsPageName
    ) {
        // Reports only the given page. This event has no reservation-based page choice and no
        // component.
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(
                pageName = pageName
            )
        )
    }

    fun sendReservationDetailBtnClickEvent(linkText: String) {
        // Reports under the reservation details page and the Reservation component instead of the
        // time-slot pages. The link text is lower-cased as in sendStartNavigateAnalytics.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.Reservation.ShoppingReservationDetails,
                componentName = ComponentName.Reservation,
                usageContext = UsageContext.Custom(
                    linkText.toLowerCase()
                ),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }
}
