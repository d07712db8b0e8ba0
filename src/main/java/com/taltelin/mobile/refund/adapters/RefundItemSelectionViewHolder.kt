/*
 * Renders one row of the item-selection step: price, name, image, a "refunding" label and a
 * stepper for choosing how many units to refund. The row layout is shared with other controls, so
 * bindItem hides the remove and reason containers and shows the stepper and label. Each stepper
 * change goes to the setQuantity lambda with a data index rather than an adapter position.
 */
package com.taltelin.mobile.refund.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.refund.model.RefundItem
import com.taltelin.mobile.substitutions.adapters.ITypedBinder
import kotlinx.android.synthetic.main.refund_list_item_view.view.*

class RefundItemSelectionViewHolder(itemView: View, val setQuantity: (index: Int, quantity: Int) -> Unit) :
    RecyclerView.ViewHolder(itemView), ITypedBinder<RefundItem> {

    override fun bindItem(data: RefundItem) {
        itemView.run {
            // The price is formatted to two decimals with a leading dollar sign, so 3.5 shows as
            // "$3.50".
            refund_item_price.text = String.format("$%.2f", data.price)
            refund_item_name.text = data.description
            // The stepper cap is what is still refundable: with 5 refundable and 2 already
            // refunded, at most 3 can be chosen.
            refund_item_stepper.setMaxQuantity(data.refundableQuantity - data.refundedQuantity)
            refund_remove_item_container.gone()
            refund_reason_label_container.gone()
            refund_item_quantity_stepper_container.visible()
            refund_selection_refunding_label.visible()
            refund_selection_refunding_label.text =
                context.getString(
                    R.string.refunding_label_template,
                    data.quantityToRefund,
                    data.refundableQuantity
                )
            // The label is subdued while nothing is chosen and turns positive once the quantity is
            // 1 or more.
            if(data.quantityToRefund == 0) {
                refund_selection_refunding_label.setTextColor(context.resolveColorAttribute(R.attr.inkSubdued))
            } else {
                refund_selection_refunding_label.setTextColor(context.resolveColorAttribute(R.attr.inkPositive))
            }
            // An empty location clears the image view and drops any download still pending for it.
            refund_item_image.loadSpinner(data.imageLocation)
            // The stepper quantity is set before the listener is registered below.
            refund_item_stepper.quantity = data.quantityToRefund
            refund_item_stepper.registerListener(object : KdsStepper.Listener {
                // The adapter position counts the header at 0, so subtracting one gives the index
                // into the adapter's item list: row 1 maps to item 0.
                override fun onQuantityChange(
                    quantity: Int,
                    stepperAction: KdsStepper.StepperAction
                ) {
                    // Need to subtract one from the position since we have the header view.
                    setQuantity(adapterPosition - 1, quantity)
                }
            })
        }
    }
}
