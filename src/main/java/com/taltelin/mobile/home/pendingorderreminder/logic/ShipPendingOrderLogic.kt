/*
 * Returns fixed values for a shipped order's reminder card: one header string and the PendingShip
 * analytics component. It returns null for progress and detail text.
 */
package com.taltelin.mobile.home.pendingorderreminder.logic

import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress

/**
 * Shipment logic; provides no progress or detail text.
 */
object ShipPendingOrderLogic {
    fun getShipProgressPercent(): OrderProgress? = null

    @StringRes
    fun getShipHeaderText() = R.string.pending_order_card_ship_header

    fun getComponentName(): ViewOrderDetailsComponent.PendingShip =
        ViewOrderDetailsComponent.PendingShip

    /**
     * The whole pair is null, unlike the delivery and pickup versions, which always return a pair
     * and leave only its argument nullable.
     */
    fun getDetailText(): Pair<Int, String?>? {
        return null
    }
}
