/*
 * Finds a card's four views once, when the holder is made, and on each bind fills the title and
 * the price for the given modality and points both buttons at the caller's callback. Cart taps
 * report CART_INCREMENT and list taps report LIST_INCREMENT; the caller works out the quantity.
 * The list button shows only for the WITH_LIST scope.
 */
package com.taltelin.mobile.components.carousel

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * A product card of a carousel: title, price, and its add buttons.
 */
class ProductCarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** Which add buttons a card offers. */
    enum class ItemActionScope {
        /** Add to cart and add to list. */
        WITH_LIST
    }

    /**
     * Looked up once per holder; bind only changes their content, so a recycled card reuses these
     * views.
     */
    private val title: TextView = view.findViewById(R.id.product_carousel_title)
    private val price: TextView = view.findViewById(R.id.product_carousel_price)
    private val addToCart: Button = view.findViewById(R.id.product_carousel_add_to_cart)
    private val addToList: Button = view.findViewById(R.id.product_carousel_add_to_list)

    fun bind(
        product: CartProduct,
        modalityType: ModalityType,
        scope: ItemActionScope,
        onAction: (ItemAction) -> Unit
    ) {
        title.text = product.titleWithSize
        price.text = product.getPromoOrRegularDisplayPrice(modalityType)
        // Listeners are set again on every bind and replace the previous card's, so a recycled
        // holder reports actions for the product it shows now.
        addToCart.setOnClickListener { onAction(ItemAction.CART_INCREMENT) }
        addToList.visibility = if (scope == ItemActionScope.WITH_LIST) View.VISIBLE else View.GONE
        addToList.setOnClickListener { onAction(ItemAction.LIST_INCREMENT) }
    }
}
