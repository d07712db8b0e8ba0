package com.taltelin.mobile.components.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * A row of product cards; a card's add buttons reach [listener].
 */
class ProductCarouselAdapter<T : CartProduct>(
    private val model: ProductCarouselAdapterModel<T>,
    private val listener: ProductCarouselActionListener<T>
) : RecyclerView.Adapter<ProductCarouselViewHolder>() {

    /**
     * Told of a card's action: the card's [position], its [product], the [itemAction] and the
     * product's quantity in the cart (or on the list, for list actions) that the action asks for.
     */
    interface ProductCarouselActionListener<T> {
        fun onItemAction(position: Int, product: T, itemAction: ItemAction, qty: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCarouselViewHolder =
        ProductCarouselViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.product_carousel_item, parent, false)
        )

    override fun onBindViewHolder(holder: ProductCarouselViewHolder, position: Int) {
        val product = model.items[position]
        holder.bind(product, model.modalityType, model.itemActionScope) { action ->
            val qty = if (action == ItemAction.LIST_INCREMENT) {
                product.listQuantity + 1
            } else {
                product.getCartQuantity(model.modalityType) + 1
            }
            listener.onItemAction(holder.bindingAdapterPosition, product, action, qty)
        }
    }

    override fun getItemCount(): Int = model.items.size
}
