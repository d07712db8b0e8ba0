/*
 * Flattens the cart's item lists into one RecyclerView list. That list holds a top header row,
 * product rows and seasonal rows. On the ship tab it also holds vendor section headers, an
 * unavailable-items header and an optional closing third-party details row. setItems fills
 * cartItems, seasonalItems and headersMap, which maps adapter positions to header text. Every
 * other method turns an adapter position back into a list index through
 * getItemPositionExcludingHeaders, so the map and both lists must change together and be followed
 * by a notify call. Row events from the view holders are resolved to cart items and forwarded to
 * CartItemAdapterHost.
 */
package com.taltelin.mobile.newcart.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.newcart.ui.tabs.CartTabType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.ui.TaltelinAdapter

/**
 * CartItemAdapter is responsible for displaying all the cart items in a recycler view.
 */
class CartItemAdapter(
    private val taltelinContext: TaltelinContext,
    private val cartTabType: CartTabType,
    private val adapterHost: CartItemAdapterHost
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PaddedDividerItemDecoration.DecorationAdapter,
    TaltelinAdapter,
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.SubcomLimitListener,
    MostRelevantCouponActionListener,
    SeasonalCartItemViewHolder.RemoveSeasonItemListener {

    init {
        // setHasStableIds throws once observers are registered, so it runs here, before the
        // adapter can be attached; the ids come from getItemId.
        setHasStableIds(true)
    }

    fun shouldShowMoveButton(shouldShowMoveButton: Boolean) {
        // Only stores the flag, without notifying, so it shows on the next header bind; a later
        // setItems overwrites it with whether cartItems is non-empty, so call this after setItems
        // to override.
        this.shouldShowMoveButton = shouldShowMoveButton
    }

    /**
     * Product rows in display order; on the ship tab they are regrouped by vendor.
     */
    private val cartItems = mutableListOf<CartItem>()
    /**
     * Rows shown after all cart items and read through the same position mapping, offset by
     * cartItems.size.
     */
    private val seasonalItems = mutableListOf<CartItem>()
    private var shouldShowMoveButton = false
    /**
     * True when the ship grouping finds any item with a shipping seller name; it adds one closing
     * details row to getItemCount.
     */
    private var hasThirdPartyVendorItems = false

    private val productCardCouponExpandHelper: ProductCardCouponExpandHelper =
        ProductCardCouponExpandHelper()

    fun setItems(
        items: CartListViewModel.CartItemLists,
        bannerName: String
    ) {
        val updatedItems: List<CartItem>
        // Reset before regrouping, because only buildVendorHeaderMapAndSortItems sets it back to
        // true.
        hasThirdPartyVendorItems = false

        // Tabs other than ship keep just the top header at key 0, so items fill positions 1 onward
        // in the given order.
        if (cartTabType != CartTabType.SHIP) {
            headersMap.clear()
            headersMap[0] = MODALITY_HEADER
            updatedItems = items.cartItems
        } else {
            updatedItems = buildVendorHeaderMapAndSortItems(
                sortedItems = items.cartItems,
                firstPartyName = bannerName
            )
        }

        cartItems.clear()
        seasonalItems.clear()
        cartItems.addAll(updatedItems)
        shouldShowMoveButton = cartItems.isNotEmpty()
        seasonalItems.addAll(items.seasonalItems)

        if (seasonalItems.isNotEmpty() && cartTabType == CartTabType.SHIP) {
            // The key lands right after the last cart item. Example: headers at 0, 1 and 4 with
            // three cart items gives key 3 + 3 = 6, so seasonal rows start at 7.
            headersMap[headersMap.size + cartItems.size] = UNAVAILABLE_ITEMS_HEADER
        }
        // A full redraw, since header positions may have moved along with the items.
        notifyDataSetChanged()
    }

    /**
     * Sorts items by ship seller name and records a "shipped by" header at the adapter position
     * where each vendor group starts. Items without a ship seller name count as first party under
     * firstPartyName.
     */
    private fun buildVendorHeaderMapAndSortItems(
        sortedItems: List<CartItem>,
        firstPartyName: String
    ): List<CartItem> {
        headersMap.clear()
        headersMap[0] = MODALITY_HEADER
        var sectionIndex = 1
        var latestVendorName = ""
        // sortedBy places null keys first, so first-party items form one leading group and named
        // vendors follow alphabetically.
        return sortedItems.sortedBy {
            it.fulfillmentDetails.firstOrNull { fulfillment ->
                fulfillment.isOfModality(ModalityType.SHIP)
            }?.sellerInfo?.name
        }.onEach { item ->
            val itemVendorName =
                item.fulfillmentDetails.firstOrNull { it.isOfModality(ModalityType.SHIP) }
                    ?.sellerInfo?.name
            // A header is added only when the vendor changes from the previous item, so each
            // contiguous group gets exactly one.
            if (itemVendorName == null) {
                // 1P items case
                if (firstPartyName != latestVendorName) {
                    headersMap[sectionIndex] = taltelinContext.applicationContext.getString(
                        R.string.ship_vendor_header_shipped_by,
                        firstPartyName
                    )
                    // Moves past the header row just written, so the item itself lands on the next
                    // position.
                    sectionIndex++
                    latestVendorName = firstPartyName
                }
            } else if (itemVendorName != latestVendorName) {
                // 3P items case
                hasThirdPartyVendorItems = true
                // Only this branch sets hasThirdPartyVendorItems.
                headersMap[sectionIndex] = taltelinContext.applicationContext.getString(
                    R.string.ship_vendor_header_shipped_by,
                    itemVendorName
                )
                sectionIndex++
                latestVendorName = itemVendorName
            }
            // Advances past the item's own row. Example: first-party A and B then vendor X's C
            // give the header at 1, A at 2, B at 3, the X header at 4 and C at 5.
            sectionIndex++
        }
    }

    /**
     * @return the item at the position paired with true if it is a seasonal item, or null.
     */
    fun getItemByPosition(position: Int): Pair<CartItem, Boolean>? {
        // An index at or beyond cartItems.size falls into seasonalItems; getOrNull turns positions
        // past both lists into a null result.
        val cartItemPosition = getItemPositionExcludingHeaders(position)
        val isSeasonalCartItem: Boolean

        val cartItem = if (cartItemPosition < cartItems.size) {
            isSeasonalCartItem = false
            cartItems.getOrNull(cartItemPosition)
        } else {
            isSeasonalCartItem = true
            seasonalItems.getOrNull(cartItemPosition - cartItems.size)
        }
        return cartItem?.let { Pair(cartItem, isSeasonalCartItem) }
    }

    /**
     * Maps index from unified list to index in individual item list
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        // Counts the headers strictly before the position and subtracts them. Example: headers at
        // 0, 1 and 4 map position 5 to index 2. For a header's own position the result is not an
        // item index.
        var index = 0
        for (current in headersMap.keys.sorted()) {
            if (adapterPosition > current) {
                index++
            } else {
                break
            }
        }
        return adapterPosition - index
    }

    override fun getItemViewType(position: Int): Int {
        // Branch order matters: position 0 is always the top header, then any key in headersMap,
        // then the last row.
        return when (position) {
            0 -> {
                VIEW_TYPE_HEADER
            }
            in headersMap.keys -> {
                // Section header rows, such as the vendor headers on the ship tab
                VIEW_TYPE_VENDOR_HEADER
            }
            // The last row is the details row whenever third-party items exist; otherwise it is an
            // ordinary item, or a seasonal item when seasonal items exist.
            itemCount - 1 -> {
                when {
                    hasThirdPartyVendorItems -> VIEW_TYPE_THIRD_PARTY_DETAILS
                    seasonalItems.isEmpty() -> VIEW_TYPE_ITEM
                    else -> {
                        VIEW_TYPE_SEASONAL_ITEM
                    }
                }
            }
            else -> {
                // Falls back to a plain item row when the position resolves to no item.
                val isSeasonal = getItemByPosition(position)?.second ?: false
                if (isSeasonal) {
                    VIEW_TYPE_SEASONAL_ITEM
                } else {
                    VIEW_TYPE_ITEM
                }
            }
        }
    }

    override fun getItemId(position: Int): Long =
        when (getItemViewType(position)) {
            // Single rows use their layout id as a fixed id, vendor headers use the hash of their
            // text, and item rows use the item's hashCode.
            VIEW_TYPE_HEADER -> R.layout.cart_item_modality_view_holder_header
            VIEW_TYPE_ITEM -> getItemPositionExcludingHeaders(position)
                .let {
                    cartItems[it].hashCode()
                }
            VIEW_TYPE_THIRD_PARTY_DETAILS -> R.layout.ship_third_party_details_view_holder
            VIEW_TYPE_VENDOR_HEADER -> headersMap[position].hashCode()
            VIEW_TYPE_SEASONAL_ITEM -> seasonalItems[getItemPositionExcludingHeaders(position) - cartItems.size].hashCode()
            else -> throw IllegalArgumentException("Unable to create a view holder for unknown item type: ${getItemViewType(position)}")
        }.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The count sums cartQuantity, not rows: two items with quantities 3 and 1 show 4.
            VIEW_TYPE_HEADER -> (holder as CartItemModalityViewHolderHeader).bind(
                cartTabType = cartTabType,
                countOfModalityItems = cartItems.fold(0) { acc, item ->
                    acc + item.cartQuantity
                },
                shouldShowMoveButton = shouldShowMoveButton
            )
            VIEW_TYPE_VENDOR_HEADER -> (holder as VendorHeaderViewHolder).bind(
                sectionHeaderText = headersMap[position]?: ""
            )
            // The coupon expansion state is looked up by upc in the helper, so it survives rebinds
            // and recycling.
            VIEW_TYPE_ITEM -> cartItems[getItemPositionExcludingHeaders(position)].let { item ->
                (holder as CartItemViewHolder).bind(
                    item,
                    productCardCouponExpandHelper.isExpanded(item.upc),
                    item.itemFulfillmentToModalityType()
                )
            }
            // The details row has no data to bind.
            VIEW_TYPE_THIRD_PARTY_DETAILS -> holder
            else ->
                seasonalItems[getItemPositionExcludingHeaders(position) - cartItems.size].let {
                    (holder as SeasonalCartItemViewHolder).bind(it)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.cart_item_modality_view_holder_header,
                    parent,
                    false
                )
                // Wired once at creation; onMoveItemsSelected reads cartItems when the button is
                // clicked, not when it is bound.
                val moveButton = view.findViewById<Button>(R.id.move_button)
                moveButton.setOnClickListener {
                    onMoveItemsSelected()
                }
                CartItemModalityViewHolderHeader(view)
            }
            VIEW_TYPE_THIRD_PARTY_DETAILS -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.ship_third_party_details_view_holder,
                    parent,
                    false
                )
                ShipThirdPartyDetailsViewHolder(view)
            }
            VIEW_TYPE_VENDOR_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cart_section_header_row, parent, false)
                VendorHeaderViewHolder(view)
            }
            VIEW_TYPE_ITEM -> {
                // The cart row hides both fulfillment availability messages and routes presses,
                // actions, subcom limits and coupon events back to this adapter.
                val builder = CartItemViewHolder.Builder(taltelinContext, parent)
                    .withItemPressListener(this)
                    .withItemActionListener(this)
                    .withSubcomLimitListener(this)
                    .withMostRelevantCouponActionListener(this)
                    .withFulfillmentAvailabilityMessage(showMessage = false)
                    .withFulfillmentUnAvailabilityMessage(showMessage = false)
                CartItemViewHolder(builder)
            }
            else -> {
                // Any view type not matched above gets a seasonal row.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.seasonal_cart_leave_behind_item_view,
                    parent,
                    false
                )

                SeasonalCartItemViewHolder(view, this)
            }
        }
    }

    override fun getItemCount(): Int {
        // Must agree with headersMap and both lists; the trailing 1 is the third-party details
        // row.
        return cartItems.size + headersMap.size + seasonalItems.size + if (hasThirdPartyVendorItems) 1 else 0
    }

    private fun onMoveItemsSelected() {
        // The host receives the adapter's cartItems list itself, with every current product row.
        adapterHost.onMoveAllSelected(cartItems)
    }

    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        // Every row type gets the padded divider.
        return true
    }

    override fun onRemoveButtonClicked(cartItem: CartItem, position: Int) {
        // The quantity is zeroed on the item before the host deletes it; the position is forwarded
        // exactly as the seasonal holder reported it.
        cartItem.cartQuantity = 0
        adapterHost.deleteSeasonalItem(cartItem, position)
    }

    /**
     * Forwards the press to the host with the item and its position excluding headers.
     *
     * @param position The adapter position corresponding to the product that was pressed.
     */
    override fun onItemPressed(position: Int) {
        // The host's adapterPos receives the index into cartItems, not the adapter position.
        val itemPosition = getItemPositionExcludingHeaders(position)
        adapterHost.showItemDetails(
            cartItem = cartItems[itemPosition],
            adapterPos = itemPosition
        )
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        getItemPositionExcludingHeaders(position).let {
            cartItems.getOrNull(it)?.let { cartItem ->
                cartItem.cartQuantity = cartQty
                // A quantity of zero drops the item locally and redraws the whole list. headersMap
                // is shifted to match, dropping the item's header when its group becomes empty.
                if (cartQty == 0) {
                    // The group is emptied when the row above is a vendor header (not the top
                    // header at 0), and the row below is another header or this is the last cart
                    // item. Example: removing C at 5 under the header at 4, with C last of three
                    // items, qualifies.
                    val emptyGroup = position - 1 > 0 && headersMap.containsKey(position - 1) &&
                        (headersMap.containsKey(position + 1) || it + 1 >= cartItems.size)
                    // Rows after the removal move up by one, or by two when the orphaned header
                    // goes too. In the example the unavailable header at 6 moves to 4.
                    val shift = if (emptyGroup) 2 else 1
                    val shiftedHeaders = headersMap
                        .filterKeys { key -> !(emptyGroup && key == position - 1) }
                        .mapKeys { (key, _) -> if (key > position) key - shift else key }
                    headersMap.clear()
                    headersMap.putAll(shiftedHeaders)
                    // The item leaves the list only after the headers are rebuilt, because the
                    // empty-group check reads cartItems.size.
                    cartItems.remove(cartItem)
                    notifyDataSetChanged()
                }

                // The host is called for every quantity, including zero, with the original adapter
                // position.
                adapterHost.onItemActionClicked(
                    item = cartItem,
                    position = position
                )
            }
        }
    }

    /**
     * Reaching the maximum quantity does nothing in this adapter.
     */
    override fun onMaxQuantityReached() {
    }

    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        // The host's position is the cartItems index, not the adapter position.
        val itemPosition = getItemPositionExcludingHeaders(position)
        val cartItem = cartItems[itemPosition]

        adapterHost.onCouponAnalyticsAction(
            cartProduct = cartItem,
            position = itemPosition,
            action = action
        )
    }

    override fun onCouponExpandCollapse(position: Int) {
        getItemPositionExcludingHeaders(position).let { itemPosition ->
            cartItems.getOrNull(itemPosition)?.let { cartItem ->
                productCardCouponExpandHelper.handleExpandCollapse(upc = cartItem.upc)
                // The notify uses the adapter position, so the row rebinds and reads the toggled
                // state from the helper.
                notifyItemChanged(position)
            }
        }
    }

    override fun onSubComLimitPressed(position: Int) {
        getItemPositionExcludingHeaders(position).let { itemPosition ->
            cartItems.getOrNull(itemPosition)?.let { cartItem ->
                adapterHost.sendSubcomLimitAnalytic(
                    cartItem = cartItem
                )
            }
        }
    }

    /**
     * Callbacks through which the adapter hands row actions to its owner.
     */
    interface CartItemAdapterHost {
        fun onMoveAllSelected(itemsToMove: List<CartItem>)
        fun deleteSeasonalItem(cartItem: CartItem, position: Int)
        fun showItemDetails(cartItem: CartItem, adapterPos: Int)
        fun sendSubcomLimitAnalytic(cartItem: CartItem)
        fun onItemActionClicked(item: CartItem, position: Int)
        fun onCouponAnalyticsAction(
            cartProduct: CartItem,
            position: Int,
            action: ProductCouponAnalyticAction
        )
    }

    /**
     * Static row with no bind step; it shows only when third-party items exist.
     */
    class ShipThirdPartyDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Values returned by getItemViewType; each one selects a holder in onCreateViewHolder and
         * a branch in onBindViewHolder.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
        const val VIEW_TYPE_VENDOR_HEADER = 3
        const val VIEW_TYPE_THIRD_PARTY_DETAILS = 4
        const val VIEW_TYPE_SEASONAL_ITEM = 5
        /**
         * Filler stored at key 0 so the top row counts as a header. It is never displayed, because
         * position 0 always binds as VIEW_TYPE_HEADER.
         */
        const val MODALITY_HEADER = "ModalityHeader"
        /**
         * Shown as-is by VendorHeaderViewHolder above the seasonal rows.
         */
        const val UNAVAILABLE_ITEMS_HEADER = "Unavailable Items"
    }

    /**
     * Keyed by adapter position. Initializers run in declaration order, so this is still unset
     * while the init block runs; code in init must not read it.
     */
    private val headersMap: HashMap<Int, String> = HashMap()
}
