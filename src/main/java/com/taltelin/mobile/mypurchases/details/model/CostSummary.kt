/*
 * Holds an order's cost figures, and its nested ViewModel, built once per instance, turns them
 * into string and color resources, amounts and visibility flags for display. A null tax or old
 * service fee becomes 0.0, and separate flags decide whether those rows appear.
 */
package com.taltelin.mobile.mypurchases.details.model

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseType

data class CostSummary(
    val subTotal: Double,
    val tax: Double?,
    val serviceFee: Double,
    val oldServiceFee: Double?,
    val savings: Double,
    val total: Double,
    val purchaseType: PurchaseType,
    val status: OrderStatus
) {
    val viewModel = ViewModel(this)

    class ViewModel(
        costSummary: CostSummary
    ) {
        // The estimated-total wording applies only while the order is IN_PROGRESS and is not a
        // ship purchase, so a completed order always gets my_purchases_total.
        private val displayEstimatedTotal = with(costSummary) {
            status == OrderStatus.IN_PROGRESS && !purchaseType.isShip()
        }

        @StringRes
        val totalHeaderResource: Int = when (displayEstimatedTotal) {
            true -> R.string.my_purchases_estimated_total
            false -> R.string.my_purchases_total
        }

        @StringRes
        val totalSubheaderResource: Int = when (displayEstimatedTotal) {
            true -> R.string.my_purchases_estimated_total_subheader
            false -> R.string.my_purchases_total_subheader
        }

        @StringRes
        val fulfillmentTypeResource: Int = costSummary.purchaseType.feeTextRes
        // A feeTextRes of 0 names no resource, so the fulfillment fee row is hidden.
        val shouldDisplayFulfillmentFee = fulfillmentTypeResource != 0

        val serviceFee: Double = costSummary.serviceFee
        val oldServiceFee: Double = costSummary.oldServiceFee ?: 0.0
        // This checks the original nullable value, so an old fee of 0.0 still shows the reduction.
        val shouldDisplayFulfillmentFeeReduction = costSummary.oldServiceFee != null

        val subTotal: Double = costSummary.subTotal

        @AttrRes
        val serviceFeeColorAttr: Int = if (serviceFee == 0.0) R.attr.inkPositive else R.attr.inkDefault

        val total: Double = costSummary.total
        val totalSavings: Double = costSummary.savings
        val shouldDisplayTotalSavings: Boolean = totalSavings != 0.0

        val tax: Double = costSummary.tax ?: 0.0
        // A tax that is zero, missing or negative hides the tax row.
        val taxShouldBeDisplayed: Boolean = tax > 0.0
    }
}
