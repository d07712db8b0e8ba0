/*
 * Adapts the coupon list adapter for horizontal carousels. It adds an empty-state card, sizes each
 * card to its content, and, after the base binding, sets a tap that opens the coupon. Qualifying
 * products are off in two ways. NotSupported is passed to the base adapter, and the listener's
 * qualifying-product callbacks have empty defaults. Implementers therefore only handle coupon taps
 * and clip actions.
 */
package com.taltelin.mobile.coupon.list.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.coupon.common.vh.CouponViewHolder
import com.taltelin.mobile.coupon.common.view.ViewWithBaseCoupon
import com.taltelin.mobile.coupon.list.model.QualifyingProductSupport
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.model.state.CouponList
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.ui.recyclerview.viewholder.CarouselEmptyViewHolder

/**
 * A row of coupon cards, each a view made by [createCouponView] (home's `HomeCouponCarouselView`,
 * the savings center's `SavingsCenterCouponView`) with its clip button; a tap on a card opens the
 * coupon. With no coupon to show, one card says [emptyMessage]. The cards show no qualifying
 * products.
 */
class CouponCarouselAdapter(
    listener: Listener,
    @StringRes private val emptyMessage: Int,
    private val createCouponView: (Context) -> View
) : CouponEspotAdapter<CouponCarouselAdapter.Listener>(listener, QualifyingProductSupport.NotSupported) {

    interface Listener : CouponActionListener {
        fun onCouponClicked(coupon: Coupon, position: Int)

        /**
         * These callbacks have empty defaults because carousel cards show no qualifying products,
         * so implementers need not handle them.
         */
        override fun onCouponQualifyingProductClick(
            coupon: Coupon,
            couponPosition: Int,
            product: CartProduct,
            productPosition: Int,
            isViewOptions: Boolean
        ) = Unit

        override fun onCouponQualifyingProductAction(
            coupon: Coupon,
            couponPosition: Int,
            product: CartProduct,
            productPosition: Int,
            itemAction: ItemAction,
            cartQty: Int
        ) = Unit

        override fun onCouponQualifyingProductSubcomLimitAction(product: CartProduct, productPosition: Int) = Unit
    }

    /**
     * The list counts as empty only once loaded content has no coupons. While the list is Loading,
     * the base adapter's single loading row shows instead of the empty card.
     */
    private fun isEmpty() = couponList is CouponList.Content && couponList.isEmpty()

    override fun onCreateCouponViewHolder(parent: ViewGroup): CouponViewHolder<*> =
        CouponViewHolder(createCouponView(parent.context).apply {
            // Wrapping content lets each card take its own width in the row instead of filling the
            // carousel.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    /**
     * For example, an empty Content list gives 1 item (the empty card), three coupons give 3, and
     * Loading gives the base adapter's 1 loading row.
     */
    override fun getItemCount(): Int = if (isEmpty()) 1 else super.getItemCount()

    /**
     * The empty card's view type is its layout resource id, which differs from the base adapter's
     * view types of 100 and 101.
     */
    override fun getItemViewType(position: Int): Int =
        if (isEmpty()) CarouselEmptyViewHolder.LAYOUT_ID else super.getItemViewType(position)

    /**
     * The empty card gets its own holder, and every other view type is created by the base
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == CarouselEmptyViewHolder.LAYOUT_ID) {
            CarouselEmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(CarouselEmptyViewHolder.LAYOUT_ID, parent, false)
            )
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty card has no coupon. It gets the coupon icon and the message given at
        // construction, and the coupon binding is skipped.
        if (holder is CarouselEmptyViewHolder) {
            holder.bindEmptyState(R.drawable.kds_icons_coupon, emptyMessage)
            return
        }
        // The base binding runs first, because it sets its own click listener and this method must
        // replace it afterwards.
        super.onBindViewHolder(holder, position)
        // If there is no coupon at this position, the row keeps the base adapter's expand-on-tap.
        val coupon = couponList.getOrNull(position)?.coupon ?: return
        // In a carousel a tap opens the coupon rather than expanding its card.
        ((holder as? CouponViewHolder<*>)?.view as? ViewWithBaseCoupon)
            ?.setOnClickListener { actionListener.onCouponClicked(coupon, position) }
    }
}
