/*
 * A RecyclerView that shows similar products as a carousel and passes item actions to a caller
 * callback. bindSimilarItemsView stores the callback and builds a ProductCarouselAdapter with this
 * view as its action listener. It also adds spacing once, makes the view visible and turns off
 * change animations. The adapter then calls onItemAction, which relays the action through
 * itemAction. bindSimilarItemsView must run before any action arrives, because itemAction is
 * lateinit.
 */
package com.taltelin.mobile.search.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.components.carousel.ProductCarouselAdapter
import com.taltelin.mobile.components.carousel.ProductCarouselAdapterModel
import com.taltelin.mobile.components.carousel.ProductCarouselViewHolder
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration

public class SimilarItemsView(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), ProductCarouselAdapter.ProductCarouselActionListener<CartProduct> {


    /**
     * This is set only in bindSimilarItemsView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemAction: (itemId: Int, product: CartProduct, action: ItemAction) -> Unit

    fun bindSimilarItemsView(
        similarItems: List<CartProduct>,
        modalityType: ModalityType,
        onItemAction: (itemId: Int, product: CartProduct, action: ItemAction) -> Unit
    ) {

        itemAction = onItemAction

        val adapterModel = ProductCarouselAdapterModel(
            similarItems,
            modalityType,
            ProductCarouselViewHolder.ItemActionScope.WITH_LIST
        )
        val adapter = ProductCarouselAdapter(adapterModel, this)
        // findViewById also matches the view's own id, so these lookups reach this view itself
        // when its id is similar_items_view.
        findViewById<SimilarItemsView>(R.id.similar_items_view).adapter = adapter
        // Only apply the decoration if it is not already applied
        if (findViewById<SimilarItemsView>(R.id.similar_items_view).itemDecorationCount == 0) {
            findViewById<SimilarItemsView>(R.id.similar_items_view).addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.kds_space_4
                )
            )
        }
        findViewById<SimilarItemsView>(R.id.similar_items_view).visibility = View.VISIBLE

        // Disabling change animations
        val itemAnimator: SimpleItemAnimator = DefaultItemAnimator()
        // Item changes are redrawn in place, without DefaultItemAnimator's cross-fade.
        itemAnimator.supportsChangeAnimations = false
        findViewById<SimilarItemsView>(R.id.similar_items_view).itemAnimator = itemAnimator
    }

    override fun onItemAction(
        position: Int,
        product: CartProduct,
        itemAction: ItemAction,
        qty: Int
    ) {
        // qty is dropped here; the callback receives only the position, the product and the
        // action.
        this.itemAction.invoke(position, product, itemAction)
    }
}
