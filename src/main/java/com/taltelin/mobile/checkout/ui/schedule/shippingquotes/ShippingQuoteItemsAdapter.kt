/*
 * Shows the cart items of a shipping quote in a RecyclerView, with an optional vendor header row
 * at the top. setItems stores the item list and vendor name together and redraws the whole list.
 * While a vendor name is set, the item count, view type, stable id and binding all shift item
 * positions down by one row. Item rows show a warning message when part or all of an item's
 * quantity is excluded from the quote.
 */
package com.taltelin.mobile.checkout.ui.schedule.shippingquotes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.components.KdsMessage
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.newcart.ui.items.VendorHeaderViewHolder

class ShippingQuoteItemsAdapter(
    private val taltelinContext: TaltelinContext
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PaddedDividerItemDecoration.DecorationAdapter {

    private var quoteItems: List<ShippingQuoteItemsViewModel.ShippingQuoteAdapterItem> = emptyList()
    /**
     * A non-null value adds the header row at position 0 and is shown in that row's text.
     */
    private var vendorName: String? = null

    init {
        // Ids come from getItemId, which hashes the vendor name for the header row and the quote item
        // otherwise.
        setHasStableIds(true)
    }

    fun setItems(items: List<ShippingQuoteItemsViewModel.ShippingQuoteAdapterItem>, vendorName: String?) {
        this.vendorName = vendorName
        quoteItems = items
        // The whole list and header state are replaced at once, so every row is rebound; no
        // diffing is done.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.cart_section_header_row ->
            VendorHeaderViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        else -> {
            // Item rows show quantity text and have both fulfillment availability messages turned
            // off.
            val builder = ShippingQuoteItemViewHolder.Builder(taltelinContext, parent)
            (
                builder.withQuantityText()
                    .withFulfillmentAvailabilityMessage(false)
                    .withFulfillmentUnAvailabilityMessage(false)
                ).excludeSubComButton()
            ShippingQuoteItemViewHolder(builder)
        }
    }

    override fun getItemId(position: Int): Long {
        val id = when (position) {
            // With no vendor name, position 0 is the first quote item, so it is hashed instead; an
            // empty list gives id 0.
            0 -> vendorName?.hashCode() ?: quoteItems.getOrNull(0)?.hashCode() ?: 0
            else -> quoteItems.getOrNull(position - (if (vendorName == null) 0 else 1))?.hashCode() ?: 0
        }
        return id.toLong()
    }

    override fun getItemViewType(position: Int): Int = when (position) {
        // A header layout is returned only for position 0 and only while a vendor name is set.
        0 -> vendorName?.let { R.layout.cart_section_header_row } ?: R.layout.shipping_quote_item_view_holder
        else -> R.layout.shipping_quote_item_view_holder
    }

    // The vendor header, when present, takes one extra row at the top
    override fun getItemCount(): Int = quoteItems.size + (if (vendorName != null) 1 else 0)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.cart_section_header_row -> (holder as VendorHeaderViewHolder).bind(
                holder.itemView.context.getString(
                    R.string.shipping_quote_vendor_header,
                    vendorName
                )
            )
            else -> {
                holder as ShippingQuoteItemViewHolder
                // The header shifts indexes by one: with a vendor name set, position 3 reads
                // quoteItems[2].
                val cartItem = quoteItems[position - (if (vendorName == null) 0 else 1)]
                val quantityToBeExcluded = quoteItems[position - (if (vendorName == null) 0 else 1)].quantityToBeExcluded
                if (quantityToBeExcluded != null) {
                    holder.itemView.findViewById<KdsMessage>(R.id.item_review_warning).apply {
                        // For example, a cart quantity of 5 with 2 excluded leaves 3, which gives
                        // the partial message built from 3 and 5. With 5 excluded, 0 remain and
                        // the unavailable message is used.
                        val quantityToBeIncluded = (cartItem.cartItem.cartQuantity - quantityToBeExcluded.toInt())
                        val errorMessage = (
                            if (quantityToBeIncluded > 0) {
                                holder.itemView.context.getString(
                                    R.string.shipping_quote_item_partially_unavailable,
                                    quantityToBeIncluded,
                                    cartItem.cartItem.cartQuantity
                                )
                            } else {
                                holder.itemView.context.getString(
                                    R.string.shipping_quote_item_unavailable
                                )
                            }
                            )
                        setMessageLabel(
                            errorMessage
                        )
                        // The warning view is only made visible on this path, when an excluded
                        // quantity is present.
                        visibility = View.VISIBLE
                    }
                }
                // The holder is bound with the ship modality and false as its second argument.
                holder.bind(
                    quoteItems[position - (if (vendorName == null) 0 else 1)].cartItem,
                    false,
                    ModalityType.SHIP
                )
            }
        }
    }

    /**
     * Every row gets the padded divider, whatever its view type or position.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean = true
}
