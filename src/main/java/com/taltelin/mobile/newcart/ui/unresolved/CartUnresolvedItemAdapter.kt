/*
 * Shows unresolved cart items in a RecyclerView, one row per item, built by
 * CartUnresolvedItemViewHolder with both fulfillment messages and the promotional banner off and
 * the quantity text on. Callers supply the whole list through setItems, which swaps the list
 * reference and redraws everything. Taps on a row's buttons go to the host, which handles moving
 * the item to a fulfillment type or to a list, or deleting it. There are no header rows, so an
 * adapter position is used directly as the list index.
 */
package com.taltelin.mobile.newcart.ui.unresolved

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.dynatrace.android.callback.Callback
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.ui.TaltelinAdapter

class CartUnresolvedItemAdapter(
    private val taltelinContext: TaltelinContext,
    private val adapterHost: UnresolvedCartItemAdapterHost,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    TaltelinAdapter,
    PaddedDividerItemDecoration.DecorationAdapter {

    /**
     * Starts empty, so getItemCount reports 0 until setItems is called.
     */
    private var unresolvedCartItems: List<UnresolvedCartItem> = ArrayList()

    init {
        // With stable ids on, RecyclerView asks getItemId for each row's identity, which here
        // comes from the item's hashCode.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CartUnresolvedItemViewHolder(
            CartUnresolvedItemViewHolder.Builder(
                taltelinContext,
                parent
            )
                .withFulfillmentAvailabilityMessage(false)
                .withFulfillmentUnAvailabilityMessage(false)
                .withQuantityText()
                .excludePromotionalBanner()
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position mapping is the identity, so adapter position 2 reads list index 2.
        val unresolvedCartItem = unresolvedCartItems[getItemPositionExcludingHeaders(position)]
        (holder as CartUnresolvedItemViewHolder).bind(unresolvedCartItem)

        // Listeners are reattached on every bind, so a recycled row replaces its old listeners and
        // captures this bind's item and position.
        holder.itemView.run {
            findViewById<Button>(R.id.move_to_pickup_button).setOnClickListener {
                adapterHost.addToCart(
                    unresolvedCartItem,
                    getItemPositionExcludingHeaders(position),
                    FulfillmentType.CURBSIDE
                )
                // After the host call, the row's position is reported as removed and then the
                // whole list is redrawn; the backing list itself is not changed here, so rows
                // reflect whatever setItems last supplied.
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }

            findViewById<Button>(R.id.move_to_delivery_button).setOnClickListener {
                adapterHost.addToCart(
                    unresolvedCartItem,
                    getItemPositionExcludingHeaders(position),
                    FulfillmentType.HOME_DELIVERY
                )
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }

            findViewById<Button>(R.id.move_to_ship_button).setOnClickListener {
                adapterHost.addToCart(
                    unresolvedCartItem,
                    getItemPositionExcludingHeaders(position),
                    FulfillmentType.SHIP_TO_HOME
                )
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }

            findViewById<Button>(R.id.move_to_list_button).setOnClickListener {
                adapterHost.addToList(
                    unresolvedCartItem,
                    getItemPositionExcludingHeaders(position)
                )
                notifyItemRemoved(position)
                notifyDataSetChanged()
            }

            findViewById<ImageButton>(R.id.delete_unresolved_item_btn).setOnClickListener {
                // Passes the raw adapter position and sends no change notification.
                adapterHost.deleteUnresolvedCartItem(unresolvedCartItem, position)
            }
        }
    }

    fun setItems(items: List<UnresolvedCartItem>) {
        this.unresolvedCartItems = items
        notifyDataSetChanged()
    }

    /**
     * Looks up through the same identity mapping as binding, so position 0 returns the first item.
     */
    fun getItemByPosition(position: Int): UnresolvedCartItem =
        unresolvedCartItems[getItemPositionExcludingHeaders(position)]

    /**
     * Since getItemViewType returns VIEW_TYPE_UNRESOLVED_ITEM for every position, only the first
     * branch runs in this class; the item's Int hashCode is widened to Long, so -5 becomes -5L.
     */
    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            VIEW_TYPE_UNRESOLVED_ITEM -> {
                unresolvedCartItems[getItemPositionExcludingHeaders(position)].hashCode().toLong()
            }
            else -> {
                throw IllegalArgumentException(
                    "Unable to create a view holder for unknown item type: " +
                            getItemViewType(position)
                )
            }
        }
    }

    override fun getItemCount() = unresolvedCartItems.size

    /**
     * Identity mapping, because this adapter has no headers: 3 maps to 3.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int = adapterPosition

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_UNRESOLVED_ITEM

    /**
     * Every row gets the padded divider, whatever its view type or position.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        return true
    }

    /**
     * Receives the row actions; addToCart carries the chosen FulfillmentType, and the position it
     * gets is the list index for the three move actions.
     */
    interface UnresolvedCartItemAdapterHost {
        fun addToCart(
            item: UnresolvedCartItem,
            position: Int,
            fulfillmentType: FulfillmentType
        )

        fun addToList(item: UnresolvedCartItem, position: Int)

        fun deleteUnresolvedCartItem(item: UnresolvedCartItem, position: Int)

        fun showItemDetails(cartItem: CartItem, adapterPos: Int)

        fun onItemActionClicked(item: CartItem, position: Int)
    }

    companion object {

        // View type for unresolved cart item view holder
        const val VIEW_TYPE_UNRESOLVED_ITEM = 1
    }
}
