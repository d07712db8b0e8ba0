/*
 * Builds and binds product rows for the recent items list, reading products from the view model
 * and the active modality from the user modality manager. Each holder is set up through a builder
 * that sends item, view-options and total-quantity presses to the view model's goToPdp with the
 * row index. Item count and binding both read the view model's current products, so positions line
 * up with that list.
 */
package com.taltelin.mobile.recentitems.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.common.utility.getActiveModalityType
import com.taltelin.mobile.recentitems.RecentItemsViewModel

/**
 * Adapter for the recent items list
 */
class RecentItemsAdapter(
    private val taltelinContext: TaltelinContext,
    private val userModalityManager: UserModalityManager,
    private val viewModel: RecentItemsViewModel
) : RecyclerView.Adapter<EnrichedProductViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EnrichedProductViewHolder {
        val builder = EnrichedProductViewHolder
            .Builder(taltelinContext, parent)
        builder.withQuantityText()
        builder.withItemActionListener(viewModel)
        builder.withMostRelevantCouponActionListener(viewModel)
        builder.withTotalCartQuantityListener(object : ProductViewHolder.TotalCartQuantityListener {
            override fun onTotalCartQuantityPressed(index: Int) {
                viewModel.goToPdp(index)
            }
        })
        builder.withViewOptionsListener(object : ProductViewHolder.ViewOptionsListener {
            override fun onViewOptionsPressed(index: Int) {
                viewModel.goToPdp(index)
            }
        })
        builder.withItemPressListener(object : ProductViewHolder.ItemPressListener {
            override fun onItemPressed(index: Int) {
                viewModel.goToPdp(index)
            }
        })

        // The modality is checked when a holder is created, and RecyclerView reuses holders, so a
        // later modality change does not reconfigure holders that already exist.
        val isInStore = modalityType == ModalityType.IN_STORE
        builder.withFulfillmentAvailabilityMessage(isInStore)

        if (isInStore) {
            // In-store rows use the shopping list, show the aisle and pass false for the
            // unavailability message.
            builder.useShoppingList()
            builder.withAisleShown()
            builder.withFulfillmentUnAvailabilityMessage(false)
        }

        return builder.create()
    }

    override fun onBindViewHolder(holder: EnrichedProductViewHolder, position: Int) {
        // If the item here is not an EnrichedProduct, bind is skipped for this position.
        val product = viewModel.getProduct(position) as? EnrichedProduct
        product?.let { holder.bind(it, true, modalityType) }
    }

    override fun getItemCount(): Int {
        return viewModel.getCurrentProducts().size
    }

    /**
     * Read from the manager on each access, with nothing cached here.
     */
    val modalityType: ModalityType
        get() = userModalityManager.getActiveModalityType()
}
