/*
 * A list item backed by an EnrichedProduct. Its name, UPC, aisle, category and prices all come
 * from that product. The price methods hand the chosen modality to the product.
 */
package com.taltelin.mobile.shoppinglist.domain

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import java.math.BigDecimal

/**
 * A shopping list item for a catalogue product: its aisle and category are the product's at the
 * store whose details it carries.
 */
class ProductShoppingListItem(
    var product: EnrichedProduct,
    listId: Long,
    comment: String? = null,
    quantity: Int = 1,
    checked: Boolean = false,
    syncAction: ShoppingListItemSyncAction = ShoppingListItemSyncAction.ADD,
    id: String? = null
) : ShoppingListItem(listId, quantity, comment, checked, syncAction, id) {

    override val itemType: ShoppingListItemType get() = ShoppingListItemType.PRODUCT

    override val name: String get() = product.titleWithSize

    override val upc: String? get() = product.upc

    /**
     * The UPC doubles as the reference id, so findItemInListByReferenceId matches on it and
     * toContentValues stores it twice.
     */
    override val itemReferenceId: String? get() = product.upc

    /**
     * Falls back to Other when the product has no primary aisle; categoryName does the same for a
     * missing primary category.
     */
    override val aisleDescription: String get() = product.primaryAisleDescription ?: OTHER

    override val categoryName: String get() = product.primaryCategoryName ?: OTHER

    fun isPromoPriceAvailable(modalityType: ModalityType?): Boolean = product.isPromoPriceAvailable(modalityType)

    fun getPromoPriceValue(modalityType: ModalityType?): BigDecimal = product.getPromoPriceValue(modalityType)

    fun getRegularPriceValue(modalityType: ModalityType?): BigDecimal = product.getRegularPriceValue(modalityType)
}
