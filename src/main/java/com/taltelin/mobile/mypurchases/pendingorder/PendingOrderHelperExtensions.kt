/*
 * Maps a purchase, plus locally stored check-in flags, to the pending-order state it should show.
 * Modifiability is checked first, then purchase type. Deliveries follow their sub-status, pickups
 * follow check-in progress and then the order window, and any other type falls back to
 * NotModifiable.
 */
package com.taltelin.mobile.mypurchases.pendingorder

import com.taltelin.mobile.checkin.utils.CheckInPreferences
import com.taltelin.mobile.checkin.utils.shouldShowImHere
import com.taltelin.mobile.checkin.utils.isDayOfOrder
import com.taltelin.mobile.checkin.utils.isImHereEnabled
import com.taltelin.mobile.checkin.utils.isOnMyWayEnabled
import com.taltelin.mobile.checkin.utils.isOrderWindowReady
import com.taltelin.mobile.mypurchases.common.model.DeliverySubStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.model.PurchaseType

fun PurchaseDetails.getPendingOrderState(checkInPrefs: CheckInPreferences): PendingOrderState =
    if (modifiable) {
        PendingOrderState.Modifiable(purchaseType)
    } else {
        if (purchaseType == PurchaseType.Delivery) {
            // This when is used as a value, so it must cover every sub-status. A null sub-status
            // yields NotModifiable rather than a delivery state.
            when (deliverySubStatus) {
                DeliverySubStatus.Acknowledged -> PendingOrderState.Delivery.ShopperSelected
                DeliverySubStatus.Picking -> PendingOrderState.Delivery.ShopperPicking
                DeliverySubStatus.Delivering -> PendingOrderState.Delivery.OutForDelivery
                DeliverySubStatus.Rescheduled -> PendingOrderState.Delivery.Rescheduled
                null -> PendingOrderState.NotModifiable(purchaseType)
            }
        } else {
            if (purchaseType == PurchaseType.Pickup) {
                // Branch order sets priority: a stored check-in wins over an on-my-way flag, which
                // wins over window readiness, which wins over same-day. For example, an order
                // flagged both checked in and on its way reports CheckedIn.
                if (checkInPrefs.isAlreadyCheckedIn(orderNo)) {
                    PendingOrderState.Pickup.CheckedIn
                } else if (checkInPrefs.isAlreadyOnMyWay(orderNo)) {
                    PendingOrderState.Pickup.AlreadyOnMyWay(this.shouldShowImHere)
                } else if (orderSummary.isOrderWindowReady()) {
                    // Both button flags are read from the purchase itself, not from the stored
                    // preferences.
                    PendingOrderState.Pickup.CheckinReady(
                        this.isOnMyWayEnabled(),
                        this.isImHereEnabled()
                    )
                } else if (orderSummary.isDayOfOrder()) {
                    PendingOrderState.Pickup.CheckinDayOf(
                        this.isOnMyWayEnabled(),
                        this.isImHereEnabled()
                    )
                } else {
                    PendingOrderState.NotModifiable(purchaseType)
                }
            } else {
                PendingOrderState.NotModifiable(purchaseType)
            }
        }
    }
