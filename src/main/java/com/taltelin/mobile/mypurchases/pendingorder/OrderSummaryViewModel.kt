/*
 * Bundles what an order summary displays into one immutable data class built through the
 * companion's build function. Callers supply only the order window and location. The header,
 * progress, status message and both actions come from private helpers that take no arguments, so
 * those values do not vary with the inputs.
 */
package com.taltelin.mobile.mypurchases.pendingorder

import androidx.annotation.StringRes
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.OrderWindow

/**
 * View model describing the information to be presented for an order summary
 */
data class OrderSummaryViewModel(
    val headerRes: Int,
    val orderProgress: OrderProgress,
    val orderWindow: OrderWindow,
    val location: String,
    @StringRes val statusMessageRes: Int,
    val primaryAction: MyPurchasesAction?,
    val secondaryAction: MyPurchasesAction
    ) {

    companion object {
        /**
         * Each helper is called once and its result is passed by position. The two actions share a
         * type, so swapping them would still compile.
         */
        fun build(
            orderWindow: OrderWindow,
            location: String
        ): OrderSummaryViewModel {
            val headerRes = getHeaderRes()
            val orderProgress = getOrderProgress()
            val statusMessageRes = getStatusMessageRes()
            // Only the primary action is nullable, so a helper may return null to mean there is no
            // primary action. The secondary action is always present.
            val primaryAction = getPrimaryAction()
            val secondaryAction = getSecondaryAction()
            return OrderSummaryViewModel(
                headerRes,
                orderProgress,
                orderWindow,
                location,
                statusMessageRes,
                primaryAction,
                secondaryAction
            )
        }

        // Stubbed values until they are derived from the order state
        private fun getOrderProgress(): OrderProgress {
            return OrderProgress.Complete
        }

        private fun getPrimaryAction(): MyPurchasesAction? {
            return MyPurchasesAction.OrderDetails
        }

        private fun getSecondaryAction(): MyPurchasesAction {
            return MyPurchasesAction.OrderDetails
        }

        private fun getStatusMessageRes(): Int {
            return 0
        }

        @StringRes
        private fun getHeaderRes(): Int {
            return 0
        }
    }
}
