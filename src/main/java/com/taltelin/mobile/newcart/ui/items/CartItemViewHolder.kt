/*
 * Presents a cart line item as a list row that can be swiped sideways. bind(CartItem) goes through
 * the inherited product binding with the coupon collapsed and a modality derived from the item,
 * then hides the featured label. The swipe methods reveal a single leave-behind layer under the
 * row, aligned to the start or end edge with the given colour and icon, while getForegroundView
 * gives the swipe code the product view to move. The nested Builder picks the cart layout and
 * calls fromCart() as it is created.
 */
package com.taltelin.mobile.newcart.ui.items

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.SwipeProductVH
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType

class CartItemViewHolder(val builder: Builder) : EnrichedProductViewHolder(builder), SwipeProductVH {

    private val leaveBehind: LinearLayout = itemView.findViewById(R.id.product_leave_behind)
    private val leaveBehindImage: ImageView = itemView.findViewById(R.id.product_leave_behind_image)
    /**
     * This id comes from the enriched product catalog's resources rather than this module's, so
     * the cart layout must include that product view.
     */
    private val foreground: LinearLayout = itemView.findViewById(com.taltelin.mobile.enrichedproductcatalog.R.id.product_view)

    fun bind(cartItem: CartItem) {
        bind(cartItem, false, cartItem.itemFulfillmentToModalityType())
    }

    /**
     * The featured label is hidden after the parent bind, because the parent may have shown it.
     */
    override fun bind(product: EnrichedProduct?, isCouponExpanded: Boolean, currentModality: ModalityType?) {
        super.bind(product, isCouponExpanded, currentModality)
        hideFeaturedLabel();
    }

    /**
     * The start and end variants differ only in gravity, which puts the icon on the side that the
     * row uncovers.
     */
    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE;
        leaveBehind.gravity = Gravity.START
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun showEndLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE;
        leaveBehind.gravity = Gravity.END
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun getForegroundView(): View = foreground

    override fun reset() {
    }

    /**
     * Every cart row may be swiped, whatever item it holds.
     */
    override fun isSwipeEnabled(): Boolean {
        return true
    }

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) : EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {

        init {
            fromCart()
        }

        override fun getDefaultLayout(): Int {
            return R.layout.cart_product_view_holder
        }
    }
}
