package com.taltelin.mobile.commons.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ItemMessageCode
import com.taltelin.mobile.modality.ModalityType

/**
 * What a product row shows: the product, its price and what can be done with it, for one way of
 * shopping. Made with a [Builder].
 *
 * @property readOnlyQty A quantity shown as text instead of a stepper (e.g. of a past order);
 * null to show the stepper
 * @property priceModel The price shown: by default the product's promotional price for
 * [modality] when it has one, else its regular price
 * @property sellableUpc The UPC to add to the cart or list: by default the product's
 * @property detailUpc The UPC whose details the row opens: by default the product's
 * @property showSpecialMessage Whether the row shows the item's special message ([messageCode])
 *
 * Parcelable, so that a screen can be started with rows to show (e.g. the items an add-all left
 * out); it is rebuilt from its parcel through a [Builder].
 */
class ProductViewModel private constructor(builder: Builder) : Parcelable {

    val product: EnrichedProduct = builder.product
    val inventoryQuantity: ProductInventoryQuantity = builder.inventoryQuantity
    val modality: ModalityType = builder.modality
    val readOnlyQty: String? = builder.readOnlyQty
    val priceModel: BasicPriceModel =
        builder.priceModel ?: BasicPriceModel(product.getPromoOrRegularDisplayPrice(modality))
    val sellableUpc: String? = builder.sellableUpc ?: product.upc
    val detailUpc: String? = builder.detailUpc ?: product.upc
    val showAddToList: Boolean = builder.showAddToList
    val isFuelItem: Boolean = builder.isFuelItem
    val showSpecialMessage: Boolean = builder.showSpecialMessage
    val messageCode: ItemMessageCode = builder.messageCode ?: ItemMessageCode.REGULAR_ITEM

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(product, flags)
        dest.writeValue(inventoryQuantity.quantityAvailableInStore)
        dest.writeString(modality.name)
        dest.writeString(readOnlyQty)
        dest.writeString(priceModel.displayPrice)
        dest.writeString(sellableUpc)
        dest.writeString(detailUpc)
        dest.writeBooleanArray(booleanArrayOf(showAddToList, isFuelItem, showSpecialMessage))
        dest.writeString(messageCode.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductViewModel> {
        override fun createFromParcel(source: Parcel): ProductViewModel {
            val product = source.readParcelable<EnrichedProduct>(EnrichedProduct::class.java.classLoader)!!
            val inventoryQuantity = ProductInventoryQuantity(source.readValue(Int::class.java.classLoader) as Int?)
            val modality = ModalityType.valueOf(source.readString()!!)
            return Builder(product, inventoryQuantity, modality)
                .withReadOnlyQty(source.readString())
                .withPriceModel(BasicPriceModel(source.readString()!!))
                .withSellableUpc(source.readString())
                .withDetailUpc(source.readString())
                .apply {
                    val flags = BooleanArray(3).also { source.readBooleanArray(it) }
                    withShowAddToList(flags[0])
                    withIsFuelItem(flags[1])
                    withShowSpecialMessage(flags[2])
                }
                .withMessageCode(ItemMessageCode.valueOf(source.readString()!!))
                .build()
        }

        override fun newArray(size: Int): Array<ProductViewModel?> = arrayOfNulls(size)
    }

    class Builder(
        internal val product: EnrichedProduct,
        internal val inventoryQuantity: ProductInventoryQuantity,
        internal val modality: ModalityType
    ) {
        internal var readOnlyQty: String? = null
        internal var priceModel: BasicPriceModel? = null
        internal var sellableUpc: String? = null
        internal var detailUpc: String? = null
        internal var showAddToList: Boolean = true
        internal var isFuelItem: Boolean = false
        internal var showSpecialMessage: Boolean = false
        internal var messageCode: ItemMessageCode? = null

        fun withReadOnlyQty(readOnlyQty: String?) = apply { this.readOnlyQty = readOnlyQty }
        fun withPriceModel(priceModel: BasicPriceModel) = apply { this.priceModel = priceModel }
        fun withSellableUpc(sellableUpc: String?) = apply { this.sellableUpc = sellableUpc }
        fun withDetailUpc(detailUpc: String?) = apply { this.detailUpc = detailUpc }
        fun withShowAddToList(showAddToList: Boolean) = apply { this.showAddToList = showAddToList }
        fun withIsFuelItem(isFuelItem: Boolean) = apply { this.isFuelItem = isFuelItem }
        fun withShowSpecialMessage(showSpecialMessage: Boolean) = apply { this.showSpecialMessage = showSpecialMessage }
        fun withMessageCode(messageCode: ItemMessageCode?) = apply { this.messageCode = messageCode }

        fun build() = ProductViewModel(this)
    }
}
