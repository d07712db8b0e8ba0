package com.taltelin.mobile.components.recyclerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * This class contains the logic to display/bind the list
 * component.
 */
class FreeFormItemViewHolder(
    itemView: View,
    private val onStepperClicked: (freeFormListItemQuantity: Int, listItemAction: ItemAction,
        position: Int) -> Unit
) : RecyclerView.ViewHolder(itemView), KdsStepper.Listener {

    private var freeFormItem: CartProduct? = null
    private val itemName: TextView = itemView.findViewById(R.id.item_name)
    private val stepper: KdsStepper = itemView.findViewById(R.id.kdsStepper)

    override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
        // adapterPosition is read when the stepper fires, not when the row was bound. It can be
        // RecyclerView.NO_POSITION if the row is being removed.
        onStepperClicked(quantity, ItemAction.fromListStepperAction(stepperAction), adapterPosition)
    }

    /**
     * This function sets the name of the item on the text view and its quantity on the stepper.
     */
    fun bindView(freeFormItem: CartProduct) {
        this.freeFormItem = freeFormItem
        itemName.text = freeFormItem.title
        stepper.quantity = freeFormItem.listQuantity
    }

    init {
        // Registered once per holder, so rebinding a recycled holder never stacks listeners.
        stepper.registerListener(this)
    }
}
