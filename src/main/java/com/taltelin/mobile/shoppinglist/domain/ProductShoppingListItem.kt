package com.taltelin.mobile.shoppinglist.domain

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import java.math.BigDecimal

/**
 * A shopping list item for a catalogue product.
 */
class ProductShoppingListItem(
    val product: EnrichedProduct,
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

    override val itemReferenceId: String? get() = product.upc

    fun isPromoPriceAvailable(modalityType: ModalityType?): Boolean = product.isPromoPriceAvailable(modalityType)

    fun getPromoPriceValue(modalityType: ModalityType?): BigDecimal = product.getPromoPriceValue(modalityType)

    fun getRegularPriceValue(modalityType: ModalityType?): BigDecimal = product.getRegularPriceValue(modalityType)
}
