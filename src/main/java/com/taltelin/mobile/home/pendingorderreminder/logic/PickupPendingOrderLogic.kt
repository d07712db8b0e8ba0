/*
 * Maps a pickup order's primary and secondary MyPurchasesAction values to the reminder card's
 * header, progress step, primary button, detail text and analytics component. The header, progress
 * and detail functions test conditions in the same order, modifiable first, then locked, then at
 * store. So when the primary and secondary actions disagree, the first match wins. Null actions
 * fall through to the else branches.
 */
package com.taltelin.mobile.home.pendingorderreminder.logic

import androidx.annotation.StringRes
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent
import com.taltelin.mobile.cart.utils.HomePageUtil
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import java.text.ParseException

object PickupPendingOrderLogic {
    @StringRes
    fun getPickupHeaderText(
        action: MyPurchasesAction?,
        secondaryAction: MyPurchasesAction?
    ): Int {
        // Order matters here: with a ModifyEnabled primary and an OnMyWay secondary, the first
        // branch wins and the header reads modifiable, not at store.
        return when {
            action == MyPurchasesAction.ModifyEnabled -> R.string.pending_order_card_pickup_header_modifiable
            action == MyPurchasesAction.ModifyDisabled ||
                action == MyPurchasesAction.ImHereDisabled ||
                secondaryAction == MyPurchasesAction.OnMyWayDisabled
            -> {
                R.string.pending_order_card_header_pickup_not_modifiable
            }

            action == MyPurchasesAction.ImHere ||
                action == MyPurchasesAction.ImHereChangeSpot ||
                secondaryAction == MyPurchasesAction.OnMyWay
            -> R.string.pending_order_card_pickup_header_at_store

            else -> R.string.pending_order_card_header_pickup_not_modifiable
        }
    }

    fun getPickupProgressPercent(
        primaryAction: MyPurchasesAction?,
        secondaryAction: MyPurchasesAction?
    ): OrderProgress {
        return when {
            primaryAction == MyPurchasesAction.ModifyEnabled -> OrderProgress.OneQuarter
            primaryAction == MyPurchasesAction.ModifyDisabled ||
                primaryAction == MyPurchasesAction.ImHereDisabled ||
                secondaryAction == MyPurchasesAction.OnMyWayDisabled
            -> OrderProgress.Half

            primaryAction == MyPurchasesAction.ImHere ||
                primaryAction == MyPurchasesAction.ImHereChangeSpot ||
                secondaryAction == MyPurchasesAction.OnMyWay
            -> OrderProgress.Complete

            else -> OrderProgress.OneQuarter
        }
    }

    /**
     * Passes the action through unchanged only for the four listed values, while ModifyDisabled,
     * null and any other action return null.
     */
    fun getPickupPrimaryButton(action: MyPurchasesAction?): MyPurchasesAction? {
        return when (action) {
            MyPurchasesAction.ModifyEnabled,
            MyPurchasesAction.ImHere,
            MyPurchasesAction.ImHereChangeSpot,
            MyPurchasesAction.ImHereDisabled,
            -> action

            else -> null
        }
    }

    /**
     * Unlike the header, ImHereChangeSpot gets its own checked-in text, with the spot as the
     * argument; a null spot becomes an empty string. The modifiable date uses a pickup-specific
     * HomePageUtil formatter, which can throw ParseException.
     */
    @Throws(ParseException::class)
    fun getDetailText(
        primaryAction: MyPurchasesAction?,
        secondaryAction: MyPurchasesAction?,
        pendingOrder: OrderSummary?,
        checkInSpot: String?
    ): Pair<Int, String?> {
        return when {
            primaryAction == MyPurchasesAction.ModifyEnabled -> {
                val dateText = pendingOrder?.pickupDate?.let {
                    HomePageUtil.getPickupModifiableDateForPostOrderHomeDisplay(
                        it
                    )
                }
                R.string.pending_order_card_detail_modifiable to dateText
            }
            primaryAction == MyPurchasesAction.ModifyDisabled ||
                primaryAction == MyPurchasesAction.ImHereDisabled ||
                secondaryAction == MyPurchasesAction.OnMyWayDisabled
            -> R.string.pending_order_card_detail_not_modifiable_pickup to null
            // ImHereChangeSpot is tested after this branch, so an ImHereChangeSpot primary with an
            // OnMyWay secondary gets the ready text, not the checked-in text.
            primaryAction == MyPurchasesAction.ImHere ||
                secondaryAction == MyPurchasesAction.OnMyWay
            -> R.string.pending_order_card_detail_pickup_ready to null
            primaryAction == MyPurchasesAction.ImHereChangeSpot -> {
                R.string.pending_order_card_detail_checked_in to checkInSpot.orEmpty()
            }
            else ->
                R.string.pending_order_card_detail_not_modifiable to null
        }
    }

    /**
     * Keys only on the primary action, so ImHereDisabled, ImHereChangeSpot and null all report
     * PendingPickup.
     */
    fun getComponentName(action: MyPurchasesAction?): ViewOrderDetailsComponent {
        return when (action) {
            MyPurchasesAction.ModifyEnabled -> ViewOrderDetailsComponent.PendingPickup
            MyPurchasesAction.ModifyDisabled -> ViewOrderDetailsComponent.PendingPickupVo
            MyPurchasesAction.ImHere -> ViewOrderDetailsComponent.PendingImHere
            else -> ViewOrderDetailsComponent.PendingPickup
        }
    }
}
