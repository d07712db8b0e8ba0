/*
 * Shows the bag as a RecyclerView list. When the toggle is on, it holds only the items needing
 * action, split into a weigh section and an other-restricted section, and each section starts with
 * a header row. When the toggle is off, it lists all items with no headers. setBagProductList
 * stores the categorized data and calls onToggleChange, which rebuilds the flat product list and
 * the map of header positions and then refreshes every row. Each position-based callback subtracts
 * the headers before a position to get a list index, then reads the list or calls the host
 * adapter.
 */
package com.taltelin.mobile.esbg.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.esbg.model.SbgCategorizedProduct
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.ui.adapter.view.SbgBagHeaderViewHolder
import com.taltelin.mobile.esbg.ui.adapter.view.SbgProductItemSwingViewHolder
import com.taltelin.mobile.esbg.ui.adapter.view.SbgProductViewHolder
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.ui.TaltelinAdapter

/**
 *
 * Populates the bag items into the sbg bag screen.
 * @param hostAdapter required to manage any actions that need to be done in outside adapter
 * @param showStepper whether the quantity stepper is shown
 * @param hasToledoScale to describe current user has toledo scale or not
 *
 */
class SbgBagAdapter(
    private val hostAdapter: BagHostAdapter,
    private val showStepper: Boolean = true,
    private val hasToledoScale: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SbgProductViewHolder.ItemActionListener,
    TaltelinAdapter
{
    // Last toggle state, passed to each product row when it is bound.
    private var toggleON: Boolean = false
    private val currentSbgBagProductList: MutableList<SbgEnrichedProduct> = mutableListOf()
    private var sbgBagData = SbgCategorizedProduct()
    // Maps an adapter position to the header shown there; it is empty while the toggle is off.
    private val bagHeadersMap: HashMap<Int, BagSection> = HashMap()
    private val productCardCouponExpandHelper: ProductCardCouponExpandHelper = ProductCardCouponExpandHelper()

    init {
        // Stable ids let RecyclerView match rows by getItemId across notifyDataSetChanged.
        setHasStableIds(true)
    }

    /**
     * Sets the list in [SbgBagAdapter]
     */
    fun setBagProductList(sbgBagData: SbgCategorizedProduct, isToggleOn: Boolean = false) {
        this.sbgBagData = sbgBagData
        onToggleChange(isToggleOn)
    }

    fun onToggleChange(isToggleOn: Boolean = false) {
        toggleON = isToggleOn
        // The list is rebuilt from sbgBagData each time. Weigh items go first, so their indexes
        // line up with the section under the first header.
        currentSbgBagProductList.clear()
        if (isToggleOn) {
            currentSbgBagProductList.addAll(sbgBagData.weighRequiredItems)
            currentSbgBagProductList.addAll(sbgBagData.restOfActionRequiredItems)
        } else {
            currentSbgBagProductList.addAll(sbgBagData.allItems)
        }

        buildBagHeaderMap(isToggleOn)
        notifyDataSetChanged()
    }

    private fun buildBagHeaderMap(isToggleOn: Boolean) {
        bagHeadersMap.clear()
        var offset = 0
        if (isToggleOn) {
            if (sbgBagData.weighRequiredItems.size > 0) {
                bagHeadersMap[offset] = BagSection.WeighItems
                offset += sbgBagData.weighRequiredItems.size
            }
            if (sbgBagData.restOfActionRequiredItems.size > 0) {
                // Adding the number of headers already placed moves the second header past the
                // first one. For example, 2 weigh items give headers at 0 and 2 + 1 = 3, and with
                // no weigh items this header lands at 0.
                bagHeadersMap[offset + bagHeadersMap.keys.size] = BagSection.OtherRestrictedItems
            }
        }
    }

    override fun onItemAction(itemQuantity: Int, position: Int, itemAction: ItemAction) {
        if (position != RecyclerView.NO_POSITION) {
            // The new quantity is sent to the host on a copy, so the product held in the list
            // keeps its old quantity until new data is set.
            val product = currentSbgBagProductList[getItemPositionExcludingHeaders(position)].copy(productQuantityInBag = itemQuantity)
            hostAdapter.onItemQuantityChanged(getItemPositionExcludingHeaders(position), itemQuantity, product, itemAction)
        }
    }

    override fun onWeightItemRemove(position: Int) {
        hostAdapter.onWeightItemRemove(position)
    }

    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        val adjustedPosition = getItemPositionExcludingHeaders(position)
        // A position outside the list gives null here, and the host is not called.
        currentSbgBagProductList.getOrNull(adjustedPosition)?.let { product ->
            hostAdapter.onCouponAnalyticsAction(product, adjustedPosition, action)
        }
    }

    override fun onCouponExpandCollapse(position: Int) {
        // If no product is at the adjusted index, null is passed to the helper in place of a upc.
        productCardCouponExpandHelper.handleExpandCollapse(
            currentSbgBagProductList
                .getOrNull(getItemPositionExcludingHeaders(position))
                ?.upc)
    }

    override fun onActionIconClick(position: Int) {
        // The host is called only when a product exists at the adjusted index.
        getItemByPosition(position)?.let {
            hostAdapter.onActionIconClick(getItemPositionExcludingHeaders(position), it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the two constants makes error throw IllegalStateException.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                SbgBagHeaderViewHolder(
                    layoutInflater.inflate(R.layout.sbg_bag_section_header, parent, false)
                )
            }
            VIEW_TYPE_PRODUCT -> {
                SbgProductItemSwingViewHolder(
                    layoutInflater.inflate(R.layout.sbg_leave_behind_product_view, parent, false),
                    this
                )
            }
            else -> error("Unsupported view type: $viewType")
        }
    }

    private fun isHeader(adapterPosition: Int): Boolean = bagHeadersMap.containsKey(adapterPosition)

    // Rows are products plus headers; for example, 2 weigh items and 3 restricted items with the
    // toggle on give 7 rows.
    override fun getItemCount(): Int = currentSbgBagProductList.size + bagHeadersMap.size

    /**
     * returns the item position excluding headers count.
     *
     * @param adapterPosition this is position indicated by recycler view which includes headers count
     * @return adjusted position
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int {
        // Counts the headers at positions strictly below the given one. With headers at 0 and 3,
        // position 4 minus 2 gives index 2, the first restricted item. A header position itself
        // maps to the index of the product just after it.
        val sortedPositions = bagHeadersMap.keys.sorted()
        var headerCount = 0
        for (position in sortedPositions) {
            if (adapterPosition > position) headerCount++ else break
        }
        return adapterPosition - headerCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            when (holder) {
                is SbgProductItemSwingViewHolder -> {
                    // getOrNull leaves the row unbound if the index is out of range, so a bad
                    // index does not throw.
                    currentSbgBagProductList.getOrNull(
                        getItemPositionExcludingHeaders(position)
                    )?.let { product ->
                        holder.bindBagItemsList(product, showStepper, product.needAttention, hasToledoScale, toggleON)
                    }
                }
                is SbgBagHeaderViewHolder -> bagHeadersMap[position]?.let { holder.bindHeaderData(it) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!isHeader(position)) VIEW_TYPE_PRODUCT else VIEW_TYPE_HEADER
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // Header ids come from the BagSection object's hashCode, with the layout id as a
            // fallback if no header is mapped at that position.
            VIEW_TYPE_HEADER -> (bagHeadersMap[position]?.hashCode()
                ?: R.layout.sbg_bag_section_header).toLong()
            VIEW_TYPE_PRODUCT -> {
                // Product ids come from the item's hashCode, or 0 when no item is at that index.
                val item = currentSbgBagProductList.getOrNull(getItemPositionExcludingHeaders(position))
                (item?.hashCode() ?: 0).toLong()
            }
            else -> throw IllegalArgumentException("Unable to create a item id for unknown item type: ${getItemViewType(position)}")
        }
    }

    companion object {
        const val PAGE_NAME = "SBG_BAG"
        const val DEFAULT_SIZE = 0

        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_PRODUCT = 1
    }

    /*
    * fetching the item by exact position in recycler view
    * */
    fun getItemByPosition(
        position: Int
    ): SbgEnrichedProduct? {
        return currentSbgBagProductList.getOrNull(getItemPositionExcludingHeaders(position))
    }

    // The two header kinds; each is an object with a single instance, so its hashCode stays the
    // same each time the header map is rebuilt.
    sealed class BagSection {
        object WeighItems : BagSection()
        object OtherRestrictedItems : BagSection()
    }
}
