/*
 * Models a pending order as a closed set of states and maps each state to what the pending-order
 * card shows: header and message string resources with optional extra text, primary and secondary
 * actions, and a progress amount. All mappings are getters that switch on this. Only
 * getStateMessageExtra needs outside data, the purchase details and check-in preferences.
 */
package com.taltelin.mobile.mypurchases.pendingorder

import com.taltelin.mobile.cart.utils.HomePageUtil
import com.taltelin.mobile.checkin.utils.CheckInPreferences
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.model.PurchaseType
import java.text.ParseException

sealed class PendingOrderState {
    data class Modifiable(val type: PurchaseType) : PendingOrderState()
    data class NotModifiable(val type: PurchaseType) : PendingOrderState()

    sealed class Pickup : PendingOrderState() {
        data class CheckinDayOf(val showOnMyWay: Boolean, val showImHere: Boolean) : Pickup()
        data class CheckinReady(val showOnMyWay: Boolean, val showImHere: Boolean) : Pickup()
        data class AlreadyOnMyWay(val showImHere: Boolean) : Pickup()
        object CheckedIn : Pickup()
    }

    sealed class Delivery : PendingOrderState() {
        object ShopperSelected : Delivery()
        object ShopperPicking : Delivery()
        object OutForDelivery : Delivery()
        object Rescheduled : Delivery()
    }

    /**
     * Returns the text filled into the state message: the formatted pickup date for Modifiable and
     * Rescheduled, the saved check-in spot for the order number when CheckedIn, and null for every
     * other state or when the order summary has no pickup date. The Throws annotation lets Java
     * callers see that a ParseException may escape.
     */
    @Throws(ParseException::class)
    fun getStateMessageExtra(
        details: PurchaseDetails,
        checkInPrefs: CheckInPreferences
    ): String? = when (this) {
        is Modifiable -> details.orderSummary.pickupDate?.let {
            HomePageUtil.getPickupModifiableDateForPostOrderHomeDisplay(it)
        }
        is Pickup.CheckedIn -> checkInPrefs.getCheckInSpot(details.orderNo)
        is Delivery.Rescheduled -> details.orderSummary.pickupDate?.let {
            HomePageUtil.getPickupModifiableDateForPostOrderHomeDisplay(it)
        }
        else -> null
    }

    /**
     * Null for ShopperSelected, ShopperPicking and OutForDelivery, so the inferred type is
     * nullable and callers must handle a card with no primary button; Rescheduled reuses the
     * Modifiable action.
     */
    val primaryAction get() = when (this) {
        is Modifiable -> MyPurchasesAction.ModifyEnabled
        is NotModifiable -> MyPurchasesAction.ModifyDisabled
        is Pickup.CheckinDayOf -> MyPurchasesAction.ImHereDisabled
        is Pickup.CheckinReady -> MyPurchasesAction.ImHere
        is Pickup.AlreadyOnMyWay -> MyPurchasesAction.ImHere
        is Pickup.CheckedIn -> MyPurchasesAction.ImHereChangeSpot
        is Delivery.Rescheduled -> MyPurchasesAction.ModifyEnabled
        else -> null // no primary button for the other Delivery states
    }

    /**
     * CheckinReady must be tested before the general Pickup branch, otherwise it would also get
     * the disabled action; every non-pickup state, including all Delivery states, falls back to
     * OrderDetails.
     */
    val secondaryAction get() = when (this) {
        is Pickup.CheckinReady -> MyPurchasesAction.OnMyWay
        is Pickup -> MyPurchasesAction.OnMyWayDisabled
        else -> MyPurchasesAction.OrderDetails
    }

    /**
     * The else branch sends CheckinReady, AlreadyOnMyWay, CheckedIn and OutForDelivery to
     * Complete, and any new subclass lands there too unless listed.
     */
    val orderProgress get() = when (this) {
        is Modifiable -> OrderProgress.OneQuarter
        is NotModifiable -> OrderProgress.Half
        is Pickup.CheckinDayOf -> OrderProgress.Half
        is Delivery.ShopperSelected -> OrderProgress.Half
        is Delivery.ShopperPicking -> OrderProgress.Half
        is Delivery.Rescheduled -> OrderProgress.OneQuarter
        else -> OrderProgress.Complete
    }

    /**
     * Has no else branch, so the compiler requires every subclass to be listed; a new state fails
     * to compile until a header is chosen here and a message in stateMessageRes.
     */
    val headerRes: Int get() = when (this) {
        is Modifiable -> R.string.pending_order_widget_order_placed_template
        is NotModifiable -> R.string.pending_order_widget_order_preparing_template
        is Pickup.CheckinDayOf -> R.string.pending_order_widget_order_preparing_template
        is Delivery.ShopperSelected -> R.string.pending_order_widget_order_preparing_template
        is Delivery.ShopperPicking -> R.string.pending_order_widget_order_preparing_template
        is Delivery.Rescheduled -> R.string.pending_order_widget_order_placed_template
        is Pickup.CheckinReady -> R.string.pending_order_card_pickup_header_at_store
        is Pickup.AlreadyOnMyWay -> R.string.pending_order_card_pickup_header_at_store
        is Pickup.CheckedIn -> R.string.pending_order_card_pickup_header_at_store
        is Delivery.OutForDelivery -> R.string.pending_order_card_delivery_header_out
    }

    /**
     * Supplies the text for the header template; the listed Pickup and Delivery states use a fixed
     * purchase type, and every state not listed yields null.
     */
    val headerExtra: String? get() = when (this) {
        is Modifiable -> type.displayText
        is NotModifiable -> type.displayText
        is Pickup.CheckinDayOf -> PurchaseType.Pickup.displayText
        is Delivery.ShopperPicking -> PurchaseType.Delivery.displayText
        is Delivery.Rescheduled -> PurchaseType.Delivery.displayText
        else -> null
    }

    val stateMessageRes: Int get() = when (this) {
        is Modifiable -> R.string.pending_order_card_detail_modifiable
        is NotModifiable -> when (type) {
            // Only a Delivery type gets the generic not-modifiable message; any other type, such
            // as Pickup, gets the pickup wording.
            PurchaseType.Delivery -> R.string.pending_order_card_detail_not_modifiable
            else -> R.string.pending_order_card_detail_not_modifiable_pickup
        }
        is Pickup.CheckinDayOf -> R.string.pending_order_card_detail_not_modifiable_pickup
        is Delivery.ShopperSelected -> R.string.pending_order_card_detail_not_modifiable
        is Delivery.ShopperPicking -> R.string.pending_order_card_detail_not_modifiable
        is Pickup.CheckinReady -> R.string.pending_order_card_detail_pickup_ready
        is Pickup.AlreadyOnMyWay -> R.string.pending_order_card_detail_pickup_ready
        is Pickup.CheckedIn -> R.string.pending_order_card_detail_checked_in
        is Delivery.Rescheduled -> R.string.pending_order_card_detail_modifiable
        is Delivery.OutForDelivery -> R.string.pending_order_card_delivery_detail_out
    }
}
