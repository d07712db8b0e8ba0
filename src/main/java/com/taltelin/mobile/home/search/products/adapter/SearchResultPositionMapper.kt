package com.taltelin.mobile.home.search.products.adapter

import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.espot.viewmodel.EspotController
import com.taltelin.mobile.home.search.model.ViewHolderType

/**
 *  A class that maps the adapter position search result items to an actual product position. This
 *  accounts for items such as espots and a broader category search header.
 */
public class SearchResultPositionMapper(
    private val espotController: EspotController
) {

    private var products = listOf<CartProduct>()
    private var isBroaderCategorySearchApplied = false
    private var isShoppingListErrorData = false

    private val productsAndEspotCount: Int
        get() = products.size + espotController.espotsCount

    /**
     * The number of items to display - the size of the product list and espots. Can return 1 to
     * display the empty state item. Adds additional values to account for the broader category
     * search being displayed
     */
    public val itemCount: Int
        get() {
            // This check runs before the header and error slots are added, so data with no
            // products and no espots always counts as one item, even when broader category search
            // is applied.
            if (productsAndEspotCount == 0) {
                return 1
            }
            var count = productsAndEspotCount
            if (isBroaderCategorySearchApplied) {
                count += BROADER_CATEGORY_SEARCH_HEADER_SIZE
            }
            return if (isShoppingListErrorData) count + 1 else count
        }

    /**
     * Updates the products and espots to display. Also lets the controller know whether to display
     * the broader category search items. The ability to show a header item at the top or to show
     * one of the items as a shopping list error data can be toggled.
     */
    public fun updateData(
        products: List<CartProduct>,
        isBroaderCategorySearchApplied: Boolean,
        isShoppingListErrorData: Boolean = false
    ) {
        // Copies the list, so later changes to the caller's list do not change the count.
        this.products = products.toMutableList()
        this.isBroaderCategorySearchApplied = isBroaderCategorySearchApplied
        this.isShoppingListErrorData = isShoppingListErrorData
    }

    /**
     * Determines the position this view should translate to based on the position and whether
     * broader category exists.
     */
    public fun getItemPosition(position: Int): Int {
        val positionForBroaderCategory = getPositionForBroaderCategory(position)
        return espotController.translateToProductPosition(positionForBroaderCategory)
    }

    /**
     * Returns the item associated with the position, or null if there is none.
     */
    public fun getItem(position: Int): CartProduct? = products.getOrNull(getItemPosition(position))

    /**
     * Determines the type of item to return. This could be an espot or a product based on the
     * position. For example if the broader category is showed the first two positions are a
     * header and empty state regardless.
     */
    public fun getItemViewType(position: Int): Int {
        return when {
            // Show the empty state if there is no data
            productsAndEspotCount == 0 -> ViewHolderType.EMPTY
            // Header slots are removed before the espot check, so adapter position 2 is checked as
            // product-and-espot position 0.
            isBroaderCategorySearchApplied -> when (position) {
                0 -> ViewHolderType.EMPTY
                1 -> ViewHolderType.RELEVANT_RESULT_HEADER
                else -> getItemViewTypeForProductsAndEspots(position - BROADER_CATEGORY_SEARCH_HEADER_SIZE)
            }
            // Only position 1 gets EMPTY here; every other position, including 0, gets FREE_FORM_ITEM.
            // itemCount adds one slot for this case.
            isShoppingListErrorData -> when (position) {
                1 -> ViewHolderType.EMPTY
                else -> ViewHolderType.FREE_FORM_ITEM
            }
            else -> getItemViewTypeForProductsAndEspots(position)
        }
    }

    /**
     * Based on the position it returns either a product or espot view. If the item at that
     * position has no UPC it returns a different view type.
     */
    private fun getItemViewTypeForProductsAndEspots(position: Int): Int {
        return when {
            // Check for espot first since we may not have a data object
            espotController.isEspotPosition(position) -> ViewHolderType.ESPOT_BANNER
            // Positions past the end of the product list also land here, because getOrNull returns
            // null there, so they get the same view type as a product without a UPC.
            products.getOrNull(position)?.upc == null -> ViewHolderType.FREE_FORM_ITEM
            else -> ViewHolderType.PRODUCT
        }
    }

    /**
     * When the search results contain a broader category headline and empty state we shift the
     * data source position.
     *
     * No broader category: [item, item, item]
     *
     * With broader category:
     * [
     *     ShopAllDepartmentHeader,
     *     ShopAllDepartmentEmptyState,
     *     item,
     *     item,
     *     item
     * ]
     */
    public fun getPositionForBroaderCategory(position: Int): Int {
        // For example, adapter position 3 becomes 1. Header positions 0 and 1 become -2 and -1.
        return if (isBroaderCategorySearchApplied) {
            position - BROADER_CATEGORY_SEARCH_HEADER_SIZE
        } else {
            position
        }
    }

    public companion object {
        /**
         * Determines how many positions to adjust by if there is a broader category. The layout
         * has a header and an empty state before the items.
         */
        public const val BROADER_CATEGORY_SEARCH_HEADER_SIZE = 2
    }
}
