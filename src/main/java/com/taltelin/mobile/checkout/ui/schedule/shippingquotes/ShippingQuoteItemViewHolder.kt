package com.taltelin.mobile.checkout.ui.schedule.shippingquotes

import android.view.View
import android.view.ViewGroup
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType

/**
 * A cart item in the ship-quote review sheet: the product row with its quantity, over a warning
 * the sheet fills in for the items that can't all be shipped.
 */
class ShippingQuoteItemViewHolder(builder: Builder) : ProductViewHolder(builder) {

    /**
     * Shows [cartItem] for [modalityType]; its cart stepper only when [isEditable] (the review only
     * lists what is in the cart).
     */
    fun bind(cartItem: CartItem, isEditable: Boolean, modalityType: ModalityType) {
        super.bind(cartItem, modalityType)
        cartStepperView.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        ProductViewHolder.Builder<Builder>(taltelinContext, parent) {

        override fun getDefaultLayout(): Int = R.layout.shipping_quote_item_view_holder

        override fun create(): ProductViewHolder = ShippingQuoteItemViewHolder(this)
    }
}
