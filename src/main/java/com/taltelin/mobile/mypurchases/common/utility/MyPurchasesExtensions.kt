/*
 * Turns purchase models into the summaries the order details screens read, and adds small view
 * helpers. The PurchaseDetails getCostSummary delegates to the one on its orderSummary. That one
 * reports the service fee as serviceCharge minus discountedServiceCharge, so 9.95 and 5.00 give
 * 4.95, and keeps 9.95 as oldServiceFee only when hasServiceChargeDiscount is set.
 * getFulfillmentSummary parses creationDate with LocalDate.parse, which throws on a malformed
 * string, while the OrNull parsers turn a missing pickup window into nulls. The add-to-cart helper
 * passes the same modality as both the product and the active modality.
 */
package com.taltelin.mobile.mypurchases.common.utility

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.extensions.parseLocalDateOrNull
import com.taltelin.mobile.components.extensions.parseLocalTimeOrNull
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.common.model.OrderDetailedSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.details.model.CostSummary
import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary
import com.taltelin.mobile.mypurchases.details.model.RefundSummary
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.IntentUtil
import org.threeten.bp.LocalDate

/**
 * Opens driving directions to this address using an intent.
 */
fun Address.openDrivingDirections(context: Context) {
    context.startActivity(
        IntentUtil.buildIntentForDrivingDirectionsToLocation(
            streetAddress,
            addressLine2,
            city,
            state,
            postalCode,
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
    )
}

/**
 * The active modality type, or the default one when no modality is active.
 */
fun UserModalityManager.getActiveModalityType(): ModalityType =
    getActiveModality()?.modalityType ?: ModalityType.defaultModalityType

/**
 * @suppress
 */
fun EnrichedProduct.addToCartAnalyticPostOrder(
    initialAdd: Boolean,
    modality: ModalityType,
    quantity: Int
): ProductValueBuilder.AddToCartProduct = addToCartAnalyticProduct(
    initialAdd,
    ProductMegaEvent.IsNotFromMegaEvent,
    productModality = modality,
    activeModality = modality,
    numberOfUnits = quantity,
    ProductRecipe.IsNotRecipe
)

/**
 * Only an amount equal to zero shows the free text, and -0.0 also counts as zero in this Double
 * comparison. Any other value goes through the price format with its sign dropped, so both -2.5
 * and 2.5 show the same price, and a tiny amount such as 0.001 is formatted rather than shown as
 * free.
 */
@BindingAdapter(value = ["displayFreeOrAmount"])
fun TextView.displayFreeOrAmount(amount: Double): Unit = when {
    (amount == 0.0) -> context.getString(R.string.common_free_capitalized)
    else -> context.getString(
        R.string.common_price_display_format
    ).format(kotlin.math.abs(amount))
}.let(::setText)

/**
 * Binding adapter for the strikeThrough attribute. True adds the strike flag and false clears it,
 * leaving the other paintFlags as they are.
 */
@BindingAdapter("strikeThrough")
fun TextView.strikeThrough(strikeThrough: Boolean) {
    if (strikeThrough) {
        // OR-ing sets only the strike bit, so binding true again leaves the flags unchanged.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        // inv gives a mask with every bit set except the strike bit, so AND-ing clears just that
        // bit, and a view that never had it stays the same.
        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/**
 * Extension function to build a [RefundSummary] given a [PurchaseDetails].
 */
fun PurchaseDetails.getRefundSummary(): RefundSummary = RefundSummary(
    refundSubtotalAmount,
    refundTaxAmount
)

/**
 * Extension function to build a [CostSummary] given an [OrderDetailedSummary].
 */
fun OrderDetailedSummary.getCostSummary(): CostSummary = CostSummary(
    subTotal = lineSubTotal,
    tax = taxTotal,
    serviceFee = serviceCharge - discountedServiceCharge,
    oldServiceFee = when {
        (hasServiceChargeDiscount) -> serviceCharge
        else -> null
    },
    savings = discount,
    total = grandTotal,
    purchaseType = purchaseType,
    status = status
)

/**
 * Extension function to build a [CostSummary] given a [PurchaseDetails].
 */
fun PurchaseDetails.getCostSummary(): CostSummary = this.orderSummary.getCostSummary()

/**
 * Extension function to build a [FulfillmentSummary] given a [PurchaseDetails].
 */
fun PurchaseDetails.getFulfillmentSummary(): FulfillmentSummary = FulfillmentSummary(
    orderNumber = orderNo,
    terminalNumber = terminalNumber,
    status = orderSummary.status,
    date = LocalDate.parse(orderSummary.creationDate),
    purchaseType = purchaseType,
    windowDate = orderSummary.pickupDate.parseLocalDateOrNull(),
    windowStartTime = orderSummary.pickupBeginTime.parseLocalTimeOrNull(),
    windowEndTime = orderSummary.pickupEndTime.parseLocalTimeOrNull(),
    address = address,
    total = orderSummary.grandTotal,
    itemCount = orderSummary.itemsCount,
    deliverySubStatus = deliverySubStatus
)
