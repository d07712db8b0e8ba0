/*
 * Turns a list of ShoppingListView rows into five row types and sends every user action to a
 * ShoppingListListener, which owns the data. updateViews swaps in new rows, marks the first titled
 * header and rebinds all of them. Product and free-form items share one holder with a check box
 * and a quantity stepper. Free-form items also get a button that asks the listener to look up or
 * hide matching products, and the lookup state comes back inside the row. The completed-list row
 * is filled by the listener, and the banner row reads the espot action each time it binds.
 */
package com.taltelin.mobile.shoppinglist.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.shoppinglist.R
import com.taltelin.mobile.shoppinglist.action.EspotAction
import com.taltelin.mobile.shoppinglist.action.SearchAction
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListLandingView
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListView
import com.taltelin.mobile.shoppinglist.ui.viewholder.ShoppingListToaViewHolder

/**
 * The rows of the shopping list page: banner, group headers, items (with check box and quantity
 * stepper; free-text items can look up matching products), the empty list and the completed list.
 */
class ShoppingListAdapter(
    @Suppress("unused") private val taltelinContext: TaltelinContext,
    private val userModalityManager: UserModalityManager,
    private val listener: ShoppingListListener,
    private val isCompletedShown: LiveData<Boolean>,
    private val espotAction: EspotAction,
    @Suppress("unused") private val searchAction: SearchAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * What the rows ask of the list page.
     */
    interface ShoppingListListener {
        /**
         * positionInCarousel is the chosen product's index among the looked-up suggestions.
         */
        fun replaceItemInList(enrichedProduct: EnrichedProduct, positionInCarousel: Int,
                              itemToBeReplaced: ShoppingListItem, itemAction: ItemAction)
        fun hideSimilarItems(itemName: String)
        fun findItemFor(itemName: String)
        fun onPastPurchaseLinkClicked()
        fun deleteListItems()
        fun onReuseListClicked()
        fun onCompleteListClicked()
        fun buildCompletedListView(reuseListCard: ShoppingListLandingView)
        /**
         * position is the adapter position, headers included; getShoppingListItemPosition turns it
         * into an index among item rows.
         */
        fun onItemChecked(position: Int, checked: Boolean, view: ShoppingListView)
        /**
         * Every call from this adapter passes 0 as cartQty.
         */
        fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction?)
        fun onCouponAnalyticsAction(itemView: ShoppingListView, position: Int, action: ProductCouponAnalyticAction)
        fun sendSubcomLimitAnalytic(itemView: ShoppingListView, modalityType: ModalityType)
        fun onItemPressed(position: Int)
        fun onMaxQuantityReached()
        fun onAddFromCart()
        fun onHeaderClick()
        fun onHeaderActionClick(headerView: ShoppingListView.Header)
    }

    /**
     * Empty until updateViews runs, so the list shows no rows.
     */
    private var views: List<ShoppingListView> = emptyList()

    /** Shows [shoppingListViews]; the first group header offers to complete the list. */
    fun updateViews(shoppingListViews: List<ShoppingListView>) {
        views = shoppingListViews
        // Flags are reset on each call. Only the first header can be marked, and only if it has a
        // title: with headers [untitled, Produce] neither is marked, so no header offers to
        // complete the list.
        views.filterIsInstance<ShoppingListView.Header>().forEachIndexed { index, header ->
            header.isFirstHeader = index == 0 && header.title != null
        }
        // Full rebind of every row after the swap.
        notifyDataSetChanged()
    }

    /** The item shown at [position]; null for other rows. */
    fun getShoppingListItem(position: Int): ShoppingListItem? = when (val view = views.getOrNull(position)) {
        is ShoppingListView.Product -> view.shoppingListItem
        is ShoppingListView.FreeForm -> view.shoppingListItem
        else -> null
    }

    /** Where the row at [position] stands among the item rows. */
    fun getShoppingListItemPosition(position: Int): Int =
        views.take(position).count { it is ShoppingListView.Product || it is ShoppingListView.FreeForm }

    override fun getItemCount(): Int = views.size

    /**
     * The when has no else, so each new row kind needs a branch here; Product and FreeForm share
     * TYPE_ITEM so they reuse one holder.
     */
    override fun getItemViewType(position: Int): Int = when (views[position]) {
        is ShoppingListView.Header -> TYPE_HEADER
        is ShoppingListView.Product, is ShoppingListView.FreeForm -> TYPE_ITEM
        is ShoppingListView.Empty -> TYPE_EMPTY
        ShoppingListView.Completed -> TYPE_COMPLETED
        ShoppingListView.ToaView -> TYPE_TOA
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> SimpleViewHolder(inflater.inflate(R.layout.shopping_list_header_row, parent, false))
            TYPE_ITEM -> ItemViewHolder(inflater.inflate(R.layout.shopping_list_item_row, parent, false))
            TYPE_EMPTY -> SimpleViewHolder(inflater.inflate(R.layout.shopping_list_empty_row, parent, false))
            // The completed row is a view built in code; its content is filled in by the listener
            // at bind time.
            TYPE_COMPLETED -> SimpleViewHolder(ShoppingListLandingView(parent.context))
            else -> ShoppingListToaViewHolder(inflater.inflate(R.layout.shopping_list_toa_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder having built the holder for the same view type.
        when (val view = views[position]) {
            is ShoppingListView.Header -> bindHeader(holder.itemView, view)
            is ShoppingListView.Product -> (holder as ItemViewHolder).bind(view, view.shoppingListItem, view.isChecked)
            is ShoppingListView.FreeForm -> (holder as ItemViewHolder).bind(view, view.shoppingListItem, view.isChecked)
            is ShoppingListView.Empty -> bindEmpty(holder.itemView, view)
            // The listener rebuilds the landing view each time this row binds.
            ShoppingListView.Completed -> listener.buildCompletedListView(holder.itemView as ShoppingListLandingView)
            ShoppingListView.ToaView -> bindToa((holder as ShoppingListToaViewHolder).espotView)
        }
    }

    private fun bindHeader(itemView: View, header: ShoppingListView.Header) {
        val context = itemView.context
        val title = itemView.findViewById<TextView>(R.id.header_title)
        val action = itemView.findViewById<TextView>(R.id.header_action)
        // Completed headers toggle between hide and show by isCompletedShown, with a null value
        // counting as hidden. Not-available headers use a fixed string, and other headers show
        // their own title.
        title.text = when {
            header.isCompletedHeader -> context.getString(
                if (isCompletedShown.value == true) R.string.shopping_list_completed_hide
                else R.string.shopping_list_completed_show)
            header.isNotAvailableHeader -> context.getString(R.string.shopping_list_not_available)
            else -> header.title
        }
        // Set on every header, but it acts only for the completed one.
        title.setOnClickListener { if (header.isCompletedHeader) listener.onHeaderClick() }
        // The completed check comes first, so a header that is both completed and first offers
        // uncheck all.
        val actionText = when {
            header.isCompletedHeader -> context.getString(R.string.shopping_list_uncheck_all)
            header.isFirstHeader -> context.getString(R.string.shopping_list_complete_list)
            else -> null
        }
        action.visibility = if (actionText == null) View.GONE else View.VISIBLE
        action.text = actionText
        // The listener gets the header itself and decides by its flags what the action does.
        action.setOnClickListener { listener.onHeaderActionClick(header) }
    }

    private fun bindEmpty(itemView: View, empty: ShoppingListView.Empty) {
        val addFromCart = itemView.findViewById<Button>(R.id.empty_add_from_cart)
        // Shown only with the cart on and at least one item in it; a count of 0 hides it.
        addFromCart.visibility = if (empty.isCartEnabled && empty.cartCount > 0) View.VISIBLE else View.GONE
        addFromCart.text = itemView.context.getString(R.string.shopping_list_add_from_cart, empty.cartCount)
        addFromCart.setOnClickListener { listener.onAddFromCart() }
        itemView.findViewById<TextView>(R.id.empty_past_purchases).setOnClickListener {
            listener.onPastPurchaseLinkClicked()
        }
    }

    private fun bindToa(itemView: View) {
        // Read at bind time; a null banner hides the row, and a later change shows only when the
        // row rebinds.
        val toa = espotAction.shoppingListToa
        itemView.visibility = if (toa == null) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.toa_text).text = toa?.name
    }

    /** An item row; swiping it deletes or checks the item. */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkBox = itemView.findViewById<CheckBox>(R.id.item_checked)
        private val name = itemView.findViewById<TextView>(R.id.item_name)
        private val quantity = itemView.findViewById<TextView>(R.id.item_quantity)
        private val findItems = itemView.findViewById<Button>(R.id.item_find)
        private val similarItems = itemView.findViewById<LinearLayout>(R.id.item_similar_items)

        private fun showQuantity(count: Int) {
            quantity.text = itemView.context.getString(R.string.shopping_list_item_quantity, count)
        }

        fun bind(view: ShoppingListView, item: ShoppingListItem, checked: Boolean) {
            name.text = item.name
            showQuantity(item.quantity)
            // Detached first, so setting the state below does not fire the previous row's listener
            // on a recycled holder.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = checked
            // adapterPosition is read when the box changes, so it reflects moves since binding.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                listener.onItemChecked(adapterPosition, isChecked, view)
            }
            itemView.findViewById<Button>(R.id.item_decrement).setOnClickListener {
                // The count shown changes here only for display; item.quantity itself does not, so
                // from quantity 3 two taps before a rebind both show 2. At quantity 1 the text
                // stays the same, but the listener still gets the decrement.
                if (item.quantity > 1) {
                    showQuantity(item.quantity - 1)
                }
                listener.onItemAction(0, adapterPosition, ItemAction.LIST_DECREMENT)
            }
            itemView.findViewById<Button>(R.id.item_increment).setOnClickListener {
                // The same display-only step up: quantity 3 shows 4 until the listener's update
                // rebinds the row.
                showQuantity(item.quantity + 1)
                listener.onItemAction(0, adapterPosition, ItemAction.LIST_INCREMENT)
            }
            itemView.setOnClickListener { listener.onItemPressed(adapterPosition) }
            // Cleared on every bind because holders are recycled; only free-form rows add
            // suggestion views back.
            similarItems.removeAllViews()
            if (view is ShoppingListView.FreeForm) {
                bindFreeForm(view, item)
            } else {
                findItems.visibility = View.GONE
                // Sent on every bind of a product whose coupon details have a most relevant
                // coupon, so scrolling a row back into view sends it again.
                if (item is ProductShoppingListItem && item.product.couponDetails?.mostRelevantCoupon != null) {
                    listener.onCouponAnalyticsAction(view, adapterPosition, ProductCouponAnalyticAction.LOAD)
                }
            }
        }

        private fun bindFreeForm(view: ShoppingListView.FreeForm, item: ShoppingListItem) {
            // The row carries the name last looked up and the state of that lookup.
            val (lookedUpName, similar) = view.nameAndSimilarItems
            // Suggestions belong to this row only if the lookup was for its current name: a lookup
            // for eggs leaves a milk row showing the find button.
            val shown = lookedUpName == item.name && similar != null
            findItems.visibility = if (view.isStoreMode || view.isChecked) View.GONE else View.VISIBLE
            // The same button toggles: with suggestions shown it hides them, otherwise it starts a
            // lookup.
            findItems.setText(if (shown) R.string.shopping_list_hide_items else R.string.shopping_list_find_items)
            findItems.setOnClickListener {
                if (shown) listener.hideSimilarItems(item.name) else listener.findItemFor(item.name)
            }
            // Collapsed rows stop here.
            if (!shown) return
            val context = itemView.context
            when {
                // similar is non-null here because shown requires it; a lookup still loading shows
                // a single message line.
                similar!!.isLoading -> similarItems.addView(TextView(context).apply {
                    setText(R.string.shopping_list_finding_items)
                })
                // The display message is preferred over the raw error message.
                similar.hasError() -> similarItems.addView(TextView(context).apply {
                    text = similar.error?.messageToDisplay ?: similar.error?.message
                })
                else -> similar.data.orEmpty().forEachIndexed { index, product ->
                    similarItems.addView(Button(context).apply {
                        text = context.getString(R.string.shopping_list_use_item, product.titleWithSize)
                        setOnClickListener {
                            // Replaces this free-form item with the chosen product, passing its
                            // place among the suggestions.
                            listener.replaceItemInList(product, index, item, ItemAction.LIST_INCREMENT)
                        }
                    })
                }
            }
        }
    }

    /**
     * Holds nothing; header and empty rows find their views again on each bind.
     */
    private class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private companion object {
        /**
         * The values only need to be distinct view-type keys.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_EMPTY = 2
        const val TYPE_COMPLETED = 3
        const val TYPE_TOA = 4
    }
}
