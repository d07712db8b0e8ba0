package com.taltelin.mobile.home.pendingorderreminder.model

import com.taltelin.mobile.mypurchases.common.model.DeliverySubStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails

/**
 * Indicates states that a Delivery can be in. Is null if no details are given or the sub status is not one of the
 * handled ones.
 */
sealed class DeliveryState {

    /**
     * Indicates the delivery is alterable through automatic means here.
     */
    object Modifiable : DeliveryState()

    /**
     * Indicates the delivery is not modifiable and has no sub status.
     */
    object NotModifiable : DeliveryState()

    /**
     * Indicates the delivery has been rescheduled. Cutoff times, start times, and end times will all be different for this subStatus.
     */
    object Rescheduled : DeliveryState()

    /**
     * Indicates the delivery items are currently being placed in the delivery packaging.
     */
    object Preparing : DeliveryState()

    /**
     * Indicates that the delivery is currently being delivered.
     */
    object Delivering : DeliveryState()

    /**
     * Each check below is tried in order and the first match wins, so the order decides the
     * result.
     */
    companion object {
        /**
         * Utility method for determining the current [DeliveryState] of the dataSet. Will not be present if there is
         * no PurchaseDetails or the sub status is not handled.
         */
        fun getDeliveryState(details: PurchaseDetails?): DeliveryState? {
            return when {
                details == null -> null
                // Modifiable is checked before the sub status, so a modifiable order reports
                // Modifiable even when it is rescheduled, picking or delivering.
                details.modifiable -> Modifiable
                // A null sub status gives NotModifiable only when the order is not modifiable. A
                // sub status not listed here falls through to null.
                details.deliverySubStatus == null -> NotModifiable
                details.deliverySubStatus == DeliverySubStatus.Rescheduled -> Rescheduled
                details.deliverySubStatus == DeliverySubStatus.Picking -> Preparing
                details.deliverySubStatus == DeliverySubStatus.Delivering -> Delivering
                else -> null
            }
        }
    }
}
