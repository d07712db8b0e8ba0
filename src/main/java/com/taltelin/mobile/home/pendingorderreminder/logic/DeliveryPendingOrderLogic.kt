/*
 * Maps a delivery order's DeliveryState to the reminder card's header string, progress step,
 * primary button, detail text and analytics component. Each function is a plain when over the
 * state, so callers may invoke them in any order. A null or unmatched state falls to an else
 * branch. Modifiable and Rescheduled give the same result everywhere except getComponentName, and
 * NotModifiable and Preparing share every result.
 */
package com.taltelin.mobile.home.pendingorderreminder.logic

import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent
import com.taltelin.mobile.cart.utils.HomePageUtil
import com.taltelin.mobile.home.pendingorderreminder.model.DeliveryState
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import java.text.ParseException

object DeliveryPendingOrderLogic {
    @StringRes
    fun getDeliveryHeaderText(deliveryState: DeliveryState?): Int {
        return when (deliveryState) {
            DeliveryState.Modifiable -> R.string.pending_order_card_delivery_header_modifiable
            DeliveryState.Rescheduled -> R.string.pending_order_card_delivery_header_modifiable
            DeliveryState.NotModifiable -> R.string.pending_order_card_delivery_header_not_modifiable
            DeliveryState.Preparing -> R.string.pending_order_card_delivery_header_not_modifiable
            DeliveryState.Delivering -> R.string.pending_order_card_delivery_header_out
            else -> R.string.pending_order_card_delivery_header_not_modifiable
        }
    }

    /**
     * There are three steps: OneQuarter while the order can still change, Half once it is locked
     * or being prepared, and Complete when it is out for delivery. A null state starts at
     * OneQuarter.
     */
    fun getDeliveryProgressPercent(deliveryState: DeliveryState?): OrderProgress {
        return when (deliveryState) {
            DeliveryState.Modifiable -> OrderProgress.OneQuarter
            DeliveryState.Rescheduled -> OrderProgress.OneQuarter
            DeliveryState.NotModifiable -> OrderProgress.Half
            DeliveryState.Preparing -> OrderProgress.Half
            DeliveryState.Delivering -> OrderProgress.Complete
            else -> OrderProgress.OneQuarter
        }
    }

    /**
     * Only a modifiable or rescheduled order gets a button, ModifyEnabled, and every other state,
     * including null, returns null.
     */
    fun getDeliveryPrimaryButton(deliveryState: DeliveryState?): MyPurchasesAction? {
        return when (deliveryState) {
            DeliveryState.Modifiable -> MyPurchasesAction.ModifyEnabled
            DeliveryState.Rescheduled -> MyPurchasesAction.ModifyEnabled
            else -> null
        }
    }

    /**
     * Returns a string resource paired with an optional argument. For Modifiable or Rescheduled,
     * the argument is pickupDate formatted by HomePageUtil, which can throw ParseException, and a
     * null order or date leaves it null. Every other state pairs its resource with null.
     */
    @Throws(ParseException::class)
    fun getDetailText(
        deliveryState: DeliveryState?,
        pendingOrder: OrderSummary?
    ): Pair<Int, String?> {
        return when (deliveryState) {
            DeliveryState.Modifiable -> {
                val dateText = pendingOrder?.pickupDate?.let {
                    HomePageUtil.getDateForPostOrderHomeDisplay(it)
                }
                R.string.pending_order_card_detail_modifiable to dateText
            }
            DeliveryState.Rescheduled -> {
                val dateText = pendingOrder?.pickupDate?.let {
                    HomePageUtil.getDateForPostOrderHomeDisplay(it)
                }
                R.string.pending_order_card_detail_modifiable to dateText
            }
            DeliveryState.NotModifiable -> {
                R.string.pending_order_card_detail_not_modifiable to null
            }
            DeliveryState.Preparing -> {
                R.string.pending_order_card_detail_not_modifiable to null
            }
            DeliveryState.Delivering -> {
                R.string.pending_order_card_delivery_detail_out to null
            }
            else -> {
                R.string.pending_order_card_detail_not_modifiable to null
            }
        }
    }

    /**
     * Rescheduled has no branch of its own and reaches else, so it reports PendingDelivery like
     * Modifiable, and null does too.
     */
    fun getComponentName(deliveryState: DeliveryState?): ViewOrderDetailsComponent {
        return when (deliveryState) {
            DeliveryState.Modifiable -> ViewOrderDetailsComponent.PendingDelivery
            DeliveryState.NotModifiable -> ViewOrderDetailsComponent.PendingDeliveryVo
            DeliveryState.Preparing -> ViewOrderDetailsComponent.PendingDeliveryVo
            DeliveryState.Delivering -> ViewOrderDetailsComponent.PendingOutForDelivery
            else -> ViewOrderDetailsComponent.PendingDelivery
        }
    }
}
