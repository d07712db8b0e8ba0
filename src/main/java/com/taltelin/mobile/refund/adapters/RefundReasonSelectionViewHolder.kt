/*
 * Binds one RefundItem into a row of the refund reason list and sends the row's remove and
 * pick-reason taps back through the two constructor callbacks as list indices. Every bind resets
 * the price, name, stepper limit, quantity label and image, then shows either the pick-reason
 * button or the chosen reason label, depending on whether a reason is set.
 */
package com.taltelin.mobile.refund.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.components.KdsStepper
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.model.RefundItem
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.substitutions.adapters.ITypedBinder

/**
 * View Holder for Refund reason Selection screen list items
 * UI should change on whether the associated item has a reason selected or not
 *
 */
class RefundReasonSelectionViewHolder(
    itemView: View,
    val chooseReasonForItem: (listPosition: Int) -> Unit,
    val removeItemFromList: (listPosition: Int) -> Unit
) : RecyclerView.ViewHolder(itemView), ITypedBinder<RefundItem> {

    override fun bindItem(data: RefundItem) {
        // Formats to two decimals after a literal dollar sign, so a price of 3.5 shows as $3.50.
        itemView.findViewById<TextView>(R.id.refund_item_price).text =
            String.format("$%.2f", data.price)
        itemView.findViewById<TextView>(R.id.refund_item_name).text =
            data.description
        // The stepper allows only the quantity not yet refunded, so 5 refundable with 2 already
        // refunded caps it at 3.
        itemView.findViewById<KdsStepper>(R.id.refund_item_stepper)
            .setMaxQuantity(data.refundableQuantity - data.refundedQuantity)
        itemView.findViewById<LinearLayout>(R.id.refund_remove_item_container).visible()
        itemView.findViewById<TextView>(R.id.refund_selection_refunding_label).gone()
        itemView.findViewById<TextView>(R.id.refund_quantity_label).text =
            itemView.context.getString(
                R.string.refunding_count_label_template,
                data.quantityToRefund
            )
        itemView.findViewById<ImageButton>(R.id.refund_reason_remove_from_list).setOnClickListener {
            // layoutPosition is read when the tap happens, not at bind time, and one is
            // subtracted, so the row at layout position 3 reports index 2; the pick-reason button
            // uses the same offset.
            removeItemFromList.invoke(layoutPosition - 1)
        }

        // Both branches hide the quantity stepper container, so only the button and the reason
        // label swap. The button's listener is set only while no reason is chosen.
        if (data.refundReason == ReturnReason.NO_REASON) {
            itemView.findViewById<LinearLayout>(R.id.refund_item_quantity_stepper_container).gone()
            itemView.findViewById<Button>(R.id.refund_pick_reason_button).visible()
            itemView.findViewById<LinearLayout>(R.id.refund_reason_label_container).gone()
            itemView.findViewById<Button>(R.id.refund_pick_reason_button).setOnClickListener {
                chooseReasonForItem.invoke(layoutPosition - 1)
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.refund_item_quantity_stepper_container).gone()
            itemView.findViewById<Button>(R.id.refund_pick_reason_button).gone()
            itemView.findViewById<LinearLayout>(R.id.refund_reason_label_container).visible()
            itemView.findViewById<TextView>(R.id.refund_reason_selected_label).text =
                data.refundReason.displayString
        }
        // An empty location clears the image and drops any download still pending for it.
        itemView.findViewById<ImageView>(R.id.refund_item_image)
            .loadSpinner(data.imageLocation)
    }
}
