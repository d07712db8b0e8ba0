/*
 * Product card holder for replacement items. The builder switches the base holder into cart mode
 * and uses the standard product card layout. bind shows a cart product for the given modality and
 * then hides the featured label.
 */
package com.taltelin.mobile.checkout.ui.itemresolution

import android.view.ViewGroup

import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType

class ItemResolutionViewHolder(
    val builder: Builder
) : EnrichedProductViewHolder(builder) {
    fun bind(item: CartProduct, currentModality: ModalityType) {
        super.bind(item, false, currentModality)
        // Runs after super.bind, so hiding the label is the last change applied for this item.
        super.hideFeaturedLabel()
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {
        init {
            // Runs in the constructor, so cart mode is set before any chained with* calls the
            // adapter makes on the builder.
            super.fromCart()
        }

        override fun getDefaultLayout() = R.layout.product_card_view
    }
}
