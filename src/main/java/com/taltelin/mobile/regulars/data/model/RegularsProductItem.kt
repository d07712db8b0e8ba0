/*
 * Wraps a stored RegularsItem and its EnrichedProduct so that a regulars entry can be added to the
 * cart and shown as a product. The saved quantityOnCollection sets the starting cart quantity. It
 * is also reported as in-store availability when the ProductViewModel is built for the current
 * modality.
 */
package com.taltelin.mobile.regulars.data.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ItemAddableToCart
import com.taltelin.mobile.commons.viewmodel.ProductInventoryQuantity
import com.taltelin.mobile.commons.viewmodel.ProductViewModel
import com.taltelin.mobile.commons.viewmodel.ProductViewModelProvider
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * Regulars product item
 */
@Parcelize
class RegularsProductItem(
    val product: EnrichedProduct,
    val regularsItem: RegularsItem,
    val section: String,
    var index: Int = 0
) : Parcelable, ItemAddableToCart, ProductViewModelProvider {

    /**
     * The value is copied once at construction, so later changes to quantity do not update
     * regularsItem.quantityOnCollection.
     */
    override var quantity: Int = regularsItem.quantityOnCollection
    override var specialInstructions: String? = ""
    override val containedProduct: EnrichedProduct
        get() = product

    override fun getProductViewModel(currentModality: ModalityType): ProductViewModel {
        return ProductViewModel.Builder(product, getProductInventoryQuantity(), currentModality).build()
    }

    private fun getProductInventoryQuantity(): ProductInventoryQuantity {
        return ProductInventoryQuantity(
            quantityAvailableInStore = regularsItem.quantityOnCollection
        )
    }
}
