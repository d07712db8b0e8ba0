/*
 * Renders one unresolved cart item as an enriched product row. The row shows pickup, delivery and
 * ship buttons only for the fulfillment types the item reports as available. The holder also
 * serves as a swipe target, exposing a foreground view that moves and a leave-behind layer
 * revealed beneath it. bind(UnresolvedCartItem) sets the buttons first, then delegates to the
 * overridden bind, which runs the base binding and then hides the featured label and coupon view.
 */
package com.taltelin.mobile.newcart.ui.unresolved

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.recyclerview.EnrichedProductViewHolder
import com.taltelin.mobile.components.recyclerview.SwipeProductVH
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.ui.extensions.visibleIf

class CartUnresolvedItemViewHolder(
    val builder: Builder
) : EnrichedProductViewHolder(builder),
    SwipeProductVH {

    /**
     * Background layer that becomes visible under the foreground while swiping.
     */
    private val leaveBehind: LinearLayout = itemView.findViewById(R.id.product_leave_behind)
    private val leaveBehindImage: ImageView = itemView.findViewById(R.id.product_leave_behind_image)
    private val foreground: ConstraintLayout = itemView.findViewById(R.id.unresolved_item_container)

    fun bind(cartItem: UnresolvedCartItem) {
        showAndHideButtons(cartItem)
        // The coupon is never expanded here, and the modality comes from the item's own
        // fulfillment.
        bind(cartItem, false, cartItem.itemFulfillmentToModalityType())
    }

    override fun bind(
        product: EnrichedProduct?,
        isCouponExpanded: Boolean,
        currentModality: ModalityType?
    ) {
        super.bind(product, isCouponExpanded, currentModality)
        // Runs after the base bind so these views end up hidden whatever the base binding set.
        hideFeaturedLabel()
        hideCouponView()
    }
    private fun showAndHideButtons(cartItem: UnresolvedCartItem) {
        // Availability is looked up by the enum's string form, one check per button.
        val isCurbsideAvailable = cartItem.isProductAvailableForFulfillment(FulfillmentType.CURBSIDE.toString())
        val isDeliveryAvailable = cartItem.isProductAvailableForFulfillment(FulfillmentType.HOME_DELIVERY.toString())
        val isShippingAvailable = cartItem.isProductAvailableForFulfillment(FulfillmentType.SHIP_TO_HOME.toString())

        itemView.findViewById<Button>(R.id.move_to_pickup_button).visibleIf(isCurbsideAvailable)
        itemView.findViewById<Button>(R.id.move_to_delivery_button).visibleIf(isDeliveryAvailable)
        itemView.findViewById<Button>(R.id.move_to_ship_button).visibleIf(isShippingAvailable)
    }

    /**
     * Start and end differ only in gravity, which puts the icon on the side the swipe uncovers.
     */
    override fun showStartLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE
        leaveBehind.gravity = Gravity.START
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    override fun showEndLeaveBehind(backgroundColor: Int, icon: Drawable?) {
        leaveBehind.visibility = View.VISIBLE
        leaveBehind.gravity = Gravity.END
        leaveBehind.setBackgroundColor(backgroundColor)
        leaveBehindImage.setImageDrawable(icon)
    }

    /**
     * The view the swipe callback translates.
     */
    override fun getForegroundView(): View = foreground
    /**
     * Every row of this type can be swiped.
     */
    override fun isSwipeEnabled(): Boolean = true

    /**
     * Nothing is restored here, so leave-behind visibility is left as last set.
     */
    override fun reset() = Unit

    class Builder(taltelinContext: TaltelinContext, parent: ViewGroup) :
        EnrichedProductViewHolder.Builder<Builder>(taltelinContext, parent) {
        /**
         * Runs in init so every builder starts out configured for cart use.
         */
        init {
            fromCart()
        }

        /**
         * Row layout used unless another is chosen.
         */
        override fun getDefaultLayout(): Int = R.layout.unresolved_cart_item_view_holder
    }
}
