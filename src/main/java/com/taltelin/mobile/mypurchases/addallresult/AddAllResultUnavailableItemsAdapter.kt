/*
 * Shows the fixed list of unavailable products as RecyclerView rows, one row per list entry. Every
 * row is built from a single product layout that shows quantity but hides price and fulfillment
 * messages.
 */
package com.taltelin.mobile.mypurchases.addallresult

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.viewmodel.ProductViewModel
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext

/**
 * Adapter for showing list of Unavailable Items from the Add All function
 */
class AddAllResultUnavailableItemsAdapter(
    private val taltelinContext: TaltelinContext,
    private val unavailableItems: List<ProductViewModel>
) : RecyclerView.Adapter<ProductViewHolder>() {

    override fun getItemCount(): Int {
        return unavailableItems.size
    }

    /**
     * There is only one row type, and onCreateViewHolder ignores viewType because each row uses
     * the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.acknowledgement_product_view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Each call builds a fresh holder from the shared context and parent; binding the product
        // happens later, in onBindViewHolder.
        val cellView = ProductViewHolder
            .Builder(taltelinContext, parent)
            .withLayout(layoutId = R.layout.acknowledgement_product_view)
            .withQuantityText()
            .withPriceHidden()
            .withFulfillmentAvailabilityMessage(false)
            .withFulfillmentUnAvailabilityMessage(false)
            .create()

        return cellView
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(unavailableItems[position])
    }
}
