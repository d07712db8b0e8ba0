/*
 * Shows product search results in a RecyclerView, mixing product cards with banners, an
 * empty-state row, a more-results row and free-form items. Callers push a search response through
 * updateDataAndNotify. The adapter keeps its own copy of the products and passes it to
 * SearchResultPositionMapper, which shares this adapter's EspotController and decides row count,
 * view type and which product sits at each adapter position. Events from the view holders come
 * back through the listener interfaces implemented here. They are mapped from adapter position to
 * product index, then sent to ProductManager for cart changes and to SearchResultActionHandlers
 * for navigation and analytics.
 */
package com.taltelin.mobile.home.search.products.adapter

import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.viewmodel.ProductViewModel
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.FreeFormItemViewHolder
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.components.recyclerview.ProductViewHolder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.espot.view.viewholder.SearchEspotBannerViewHolder
import com.taltelin.mobile.espot.viewmodel.EspotController
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.search.EmptyViewHolder
import com.taltelin.mobile.search.MoreResultsViewHolder
import com.taltelin.mobile.ui.TaltelinAdapter
import com.taltelin.mobile.ui.extensions.inflate

class SearchResultProductAdapter(
    private val categoryName: String?,
    private var searchPageType: SearchPageType,
    private val sourceView: SourceView,
    private val taltelinContext: TaltelinContext,
    private val fulfillmentType: FulfillmentType?,
    private val excludeMostRelevantCoupons: Boolean,
    private val productManager: ProductManager,
    private var isAuthenticated: Boolean,
    private var modalityType: ModalityType,
    private val searchResultActionHandlers: SearchResultActionHandlers,
    private val scenarioAnalytics: EmptyViewHolder.UserEngagementAnalytics,
) : RecyclerView.Adapter<ViewHolder>(),
    ProductViewHolder.ItemPressListener,
    ProductViewHolder.ViewOptionsListener,
    ProductViewHolder.ItemActionListener,
    ProductViewHolder.TotalCartQuantityListener,
    ProductViewHolder.SubcomLimitListener,
    PaddedDividerItemDecoration.DecorationAdapter,
    TaltelinAdapter,
    MostRelevantCouponActionListener,
    ProductViewHolder.ItemListActionListener {
    /**
     * Adapter positions include banner and other rows, so the position is mapped to a product
     * index first; getOrNull drops the event when that index falls outside the list.
     */
    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        val realPosition = positionMapper.getItemPosition(position)
        products.getOrNull(realPosition)?.let { product ->
            searchResultActionHandlers.onCouponAnalyticsAction(searchTerm, searchType, product, realPosition, action, productSearchId)
        }
    }

    /**
     * Expanded state is keyed by the product's upc, not by row, so it survives rebinding. The row
     * is redrawn using the adapter position, since that is what RecyclerView tracks.
     */
    override fun onCouponExpandCollapse(position: Int) {
        val realPosition = positionMapper.getItemPosition(position)
        productCardCouponExpandHelper.handleExpandCollapse(products.getOrNull(realPosition)?.upc)
        notifyItemChanged(position)
    }

    private var isBroaderCategorySearch: Boolean = false
    private var productSearchId: String? = null
    private var showClearingFiltersText: Boolean = false
    private var searchTerm: String = ""
    /**
     * Holds the deep-search value until the first updateData call replaces it.
     */
    private var searchType: Int = SearchType.DEEP_SEARCH.toCficEventSearchType()

    /**
     * Owned list that updateData clears and refills, so later changes to a caller's list do not
     * reach the adapter.
     */
    private val products = mutableListOf<CartProduct>()
    private val productCardCouponExpandHelper = ProductCardCouponExpandHelper()

    private var searchResultMessage: String = ""

    /**
     * The same controller instance is handed to the position mapper below, so banner changes made
     * here alter the mapper's row layout too.
     */
    private var espotController: EspotController = EspotController()
    private val positionMapper: SearchResultPositionMapper = SearchResultPositionMapper(espotController)

    /**
     * Picks the holder by view type; any type not matched below, including product rows, gets an
     * EnrichedProductViewHolder with this adapter as every listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            VIEW_TYPE_EMPTY_STATE -> {
                return EmptyViewHolder(
                    parent.inflate(R.layout.deep_search_empty_row),
                    searchResultActionHandlers.onClearFilters,
                    scenarioAnalytics,
                )
            }

            VIEW_TYPE_MORE_RESULTS -> {
                return MoreResultsViewHolder(parent.inflate(R.layout.deep_search_more_results_row))
            }

            VIEW_TYPE_ESPOT -> {
                return SearchEspotBannerViewHolder(
                    parent.inflate(R.layout.espot_banner_view),
                    searchResultActionHandlers.onEspotRendered,
                    searchResultActionHandlers.onEspotTapped,
                )
            }

            VIEW_TYPE_FREE_FORM -> {
                return FreeFormItemViewHolder(parent.inflate(R.layout.freeform_item)) { cartQty, itemAction, position ->
                    onItemAction(cartQty, position, itemAction)
                }
            }

            else -> {
                val builder = EnrichedProductViewHolder.Builder(taltelinContext, parent)
                    .withMostRelevantCouponActionListener(this)
                    .withItemPressListener(this)
                    .withViewOptionsListener(this)
                    .withSubcomLimitListener(this)
                    .withFulfillmentType(fulfillmentType)
                    .withFulfillmentAvailabilityMessage(sourceView != SourceView.MODIFY_ORDER)
                    .withCartItemActionListener(this)

                // Checked only when a holder is created, so holders built before setAuthenticated
                // changes keep their earlier listener set.
                if (isAuthenticated) {
                    builder.withItemActionListener(this)
                    builder.withTotalCartQuantityListener(this)
                }

                when (sourceView) {
                    SourceView.MODIFY_ORDER -> builder.fromModifyOrderFlow()
                    SourceView.REGULARS -> builder.fromRepurchaseRegulars()
                    // In-store mode turns off both availability messages, overriding the setting
                    // made in the builder chain above.
                    SourceView.IN_STORE -> {
                        builder.inStoreMode()
                        builder.useShoppingList()
                        builder.withAisleShown()
                        builder.withFulfillmentAvailabilityMessage(false)
                        builder.withFulfillmentUnAvailabilityMessage(false)
                    }
                    SourceView.CART -> builder.fromCartSearchFlow()
                    else -> {}
                }

                // Coupons are excluded either for the modify-order flow or when the constructor
                // flag asks for it.
                if (sourceView == SourceView.MODIFY_ORDER || excludeMostRelevantCoupons) {
                    builder.excludeMostRelevantCoupons()
                }

                return builder.create()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return positionMapper.getItemViewType(position)
    }

    override fun getItemCount(): Int = positionMapper.itemCount

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Guards against binding a holder that RecyclerView no longer places in the list.
        if (position == RecyclerView.NO_POSITION) return

        // The trimmed term is used only for the more-results row; the empty-state row receives the
        // raw term.
        val trimmedString = searchTerm.trim()

        when (holder) {
            is EmptyViewHolder -> updateSearchString(holder)
            is SearchEspotBannerViewHolder -> bindEspot(holder, position)
            is FreeFormItemViewHolder -> {
                // When the mapper returns no product for this position, the holder is left as it
                // was.
                positionMapper.getItem(position)?.let { product ->
                    holder.bindView(product)
                }
            }
            is EnrichedProductViewHolder -> {
                positionMapper.getItem(position)?.let { product ->
                    val isExpanded = productCardCouponExpandHelper.isExpanded(product.upc)
                    holder.bind(product, isExpanded, modalityType)
                }
            }
            is MoreResultsViewHolder -> holder.setMoreResultText(trimmedString)
        }
    }

    /**
     * Builds the empty-state text. For a broader category search that still has products, it shows
     * term and department and no extra message. Otherwise, a blank term with category "Dairy"
     * shows "Dairy", and a term "milk" shows "milk".
     */
    @VisibleForTesting
    fun updateSearchString(holder: EmptyViewHolder) {
        if (isBroaderCategorySearchWithItems()) {
            holder.setSearchStringDepartment(searchTerm, categoryName)
        } else {
            if (searchTerm.isEmpty() && !categoryName.isNullOrBlank()) {
                holder.setSearchString(categoryName)
            } else {
                holder.setSearchString(searchTerm)
            }
            holder.setAdditionalMessageString(searchResultMessage, showClearingFiltersText)
        }
    }

    /**
     * All three conditions must hold; a broader search with no products falls back to the plain
     * empty-state text.
     */
    private fun isBroaderCategorySearchWithItems() =
        (isBroaderCategorySearch && products.isNotEmpty()) && searchPageType == SearchPageType.CATEGORY_SEARCH

    /**
     * Every row type gets the divider decoration.
     */
    override fun shouldShowDecoration(viewType: Int, adapterPos: Int): Boolean {
        return true
    }

    /**
     * Reports a banner leaving the screen so its handler can react; other holders are ignored.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        getValidEspot(holder)?.let { espot ->
            searchResultActionHandlers.onEspotDetached(espot)
        }
    }

    /**
     * A full refresh is used because the item count, the view types and the banner positions can
     * all change at once.
     */
    fun updateDataAndNotify(
        searchTerm: String,
        searchType: Int,
        products: List<CartProduct>,
        eSpots: List<Espot>?,
        productSearchId: String?,
        modalityType: ModalityType,
        isBroaderCategorySearch: Boolean,
        searchResultMessage: String,
        showClearingFiltersText: Boolean = false,
        isShoppingListErrorData: Boolean = false
    ) {
        updateData(
            searchTerm, searchType, products, eSpots, productSearchId, modalityType,
            isBroaderCategorySearch, searchResultMessage, showClearingFiltersText, isShoppingListErrorData
        )
        notifyDataSetChanged()
    }

    @VisibleForTesting
    fun updateData(
        searchTerm: String,
        searchType: Int,
        products: List<CartProduct>,
        eSpots: List<Espot>?,
        productSearchId: String?,
        modalityType: ModalityType,
        isBroaderCategorySearch: Boolean,
        searchResultMessage: String = "",
        showClearingFiltersText: Boolean = false,
        isShoppingListErrorData: Boolean = false
    ) {
        this.searchTerm = searchTerm
        this.searchType = searchType
        this.products.clear()
        this.products += products
        this.searchResultMessage = searchResultMessage
        this.modalityType = modalityType

        // Banners are filtered against the product count just stored, which is why products are
        // replaced first; a null list counts as no banners.
        espotController.setESpots(EspotController.filterInvalidEspots(this.products.size, eSpots ?: emptyList()).toMutableList())
        this.productSearchId = productSearchId
        this.isBroaderCategorySearch = isBroaderCategorySearch
        this.showClearingFiltersText = showClearingFiltersText
        // Called last, after the banners are set, so the mapper lays out rows from the current
        // products and banners together.
        positionMapper.updateData(this.products, isBroaderCategorySearch, isShoppingListErrorData)
    }

    /**
     * Clears products and banners and resets the broader-search flag, but keeps the current
     * modality type.
     */
    fun setEmptyResult(searchTerm: String = "", searchType: Int = 1) {
        updateDataAndNotify(
            searchTerm, searchType, emptyList(), emptyList(), null, modalityType,
            isBroaderCategorySearch = false, searchResultMessage = ""
        )
    }

    /**
     * A plain tap opens details without the view-options state.
     */
    override fun onItemPressed(position: Int) {
        showItemDetails(position, false)
    }

    override fun onViewOptionsPressed(position: Int) {
        showItemDetails(position, true)
    }

    override fun onTotalCartQuantityPressed(position: Int) {
        showItemDetails(position, false)
    }

    /**
     * Maps the row to a product index and ignores taps outside the product range. The modify-order
     * and cart flows pass the modality type to the quantity change. The analytics handler runs
     * after the cart change and receives the product index, not the adapter position.
     */
    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        val itemPosition = positionMapper.getItemPosition(position)
        if (itemPosition in 0 until products.size) {
            products.getOrNull(itemPosition)?.let { product ->
                when (sourceView) {
                    SourceView.MODIFY_ORDER -> productManager.adjustQuantityOnAction(
                        cartQty, itemAction, product, modalityType
                    )
                    SourceView.CART -> productManager.adjustQuantityOnAction(
                        cartQty, itemAction, product, modalityType
                    )
                    else -> productManager.adjustQuantityOnAction(
                        cartQty, itemAction, product
                    )
                }
                searchResultActionHandlers.onActionButtonClicked(
                    searchTerm, searchType, product, itemAction, productSearchId, itemPosition
                )
            }
        }
    }

    /**
     * Returns null when the row holds no product, for example a banner row.
     */
    override fun updateListQuantity(position: Int): ProductViewModel? {
        val itemForPosition = positionMapper.getItem(position)
        return itemForPosition?.getProductViewModel(modalityType)
    }

    /**
     * Takes effect only for holders created after this call.
     */
    fun setAuthenticated(authenticated: Boolean) {
        isAuthenticated = authenticated
    }

    override fun onMaxQuantityReached() {
        searchResultActionHandlers.onMaxQtyReached(searchType)
    }

    /**
     * Reports the limit with the product at that row; rows without a product send nothing.
     */
    override fun onSubComLimitPressed(position: Int) {
        positionMapper.getItem(position)?.let { product ->
            searchResultActionHandlers.onSubComLimitReached(searchType, product, modalityType)
        }
    }

    /**
     * Translated through the banner controller directly rather than through the position mapper.
     */
    override fun getItemPositionExcludingHeaders(adapterPosition: Int): Int =
        espotController.translateToProductPosition(adapterPosition)

    /**
     * Returns the adapter's live list, so it reflects any later updateData call.
     */
    fun getProductResults(): List<CartProduct> {
        return products
    }

    /**
     * Replaces only the products and redraws everything; the search term, banners and other stored
     * state stay as they were.
     */
    fun updateData(products: List<CartProduct>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    fun hasItems(): Boolean = products.isNotEmpty()

    /**
     * The upper bound check plus getOrNull keeps both too-large and negative indexes out. A null
     * search id is sent as an empty string.
     */
    private fun showItemDetails(position: Int, fromViewOptions: Boolean) {
        val itemPosition = positionMapper.getItemPosition(position)
        if (itemPosition < products.size) {
            products.getOrNull(itemPosition)?.let { product ->
                searchResultActionHandlers.onItemClicked(
                    searchTerm, searchType, product, itemPosition, productSearchId ?: "", fromViewOptions
                )
            }
        }
    }

    /**
     * Banner lookups use the position adjusted for broader category searches, both when binding
     * and when the banner is dismissed.
     */
    private fun bindEspot(holder: SearchEspotBannerViewHolder, position: Int) {
        val positionForBroaderCategory = positionMapper.getPositionForBroaderCategory(position)
        // The dismiss callback reads the holder's current position when it runs. It removes the banner
        // from the controller before notifying, so the new count is already in place.
        holder.bind(espotController, positionForBroaderCategory) {
            val currentPosition = holder.adapterPosition
            espotController.eSpotForPosition(positionMapper.getPositionForBroaderCategory(currentPosition))?.let { espot ->
                espotController.removeEspot(espot)
                notifyItemRemoved(currentPosition)
            }
        }
    }

    private fun getValidEspot(holder: ViewHolder): Espot? {
        // Requires both the holder class and its current view type to match before a banner is
        // looked up.
        return if (holder is SearchEspotBannerViewHolder && holder.itemViewType == VIEW_TYPE_ESPOT) {
            espotController.eSpotForPosition(positionMapper.getPositionForBroaderCategory(holder.adapterPosition))
        } else {
            null
        }
    }

    /**
     * These values must match the view types the position mapper returns; any other value is built
     * as a product card.
     */
    companion object {
        private const val NO_POSITION = -1

        // View types as produced by SearchResultPositionMapper
        private const val VIEW_TYPE_EMPTY_STATE = 2
        private const val VIEW_TYPE_ESPOT = 3
        private const val VIEW_TYPE_MORE_RESULTS = 4
        private const val VIEW_TYPE_FREE_FORM = 5
    }
}
