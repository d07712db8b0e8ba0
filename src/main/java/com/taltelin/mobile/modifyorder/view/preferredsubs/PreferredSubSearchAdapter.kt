/*
 * Shows products in a RecyclerView so the user can pick a preferred substitute, and passes a tap
 * on a row's choose button to the ActionListener with that row's product. Each row is built
 * through ProductViewHolder's builder with fulfillment messages and price hidden. The list is
 * replaced whole by submitNewList, which redraws every row.
 */
package com.taltelin.mobile.modifyorder.view.preferredsubs

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modifyorder.R

class PreferredSubSearchAdapter(
    val kontext: TaltelinContext,
    val fulfillmentType: FulfillmentType,
    val listener: ActionListener
) : RecyclerView.Adapter<PreferredSubSearchAdapter.PreferredSubSearchViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until submitNewList is called.
     */
    private var items: List<EnrichedProduct> = emptyList()

    class PreferredSubSearchViewHolder private constructor(builder: Builder) : ProductViewHolder(builder) {

        fun bind(product: EnrichedProduct, fulfillmentType: FulfillmentType, listener: ActionListener) {
            // The fulfillment type's string form is looked up as a ModalityType value for the base
            // binding.
            super.bind(product, ModalityType.byValue(fulfillmentType.toString()))
            // The click listener is set again on each bind so that a recycled row reports the
            // product it now shows, not an earlier one.
            itemView.findViewById<Button>(R.id.choose_this_item_btn)
                .setOnClickListener { listener.chooseThisItem(product) }
        }

        class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
            ProductViewHolder.Builder<Builder>(taltelinContext, parent) {
            override fun getLayoutId(): Int {
                return R.layout.preferred_sub_search_row
            }

            override fun create(): PreferredSubSearchViewHolder {
                return PreferredSubSearchViewHolder(this)
            }
        }
    }

    interface ActionListener {
        fun chooseThisItem(product: EnrichedProduct)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferredSubSearchViewHolder {
        // Every row gets the same builder settings, and viewType is ignored.
        return PreferredSubSearchViewHolder.Builder(kontext, parent)
            .fromModifyOrderFlow()
            .withFulfillmentType(fulfillmentType)
            .withFulfillmentAvailabilityMessage(false)
            .withFulfillmentUnAvailabilityMessage(false)
            .withPriceHidden()
            .create()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PreferredSubSearchViewHolder, position: Int) {
        holder.bind(items[position], fulfillmentType, listener)
    }

    fun submitNewList(newList: List<EnrichedProduct>) {
        // The caller's list is kept as given, not copied, and every row is rebound because nothing
        // is diffed.
        items = newList
        notifyDataSetChanged()
    }
}
