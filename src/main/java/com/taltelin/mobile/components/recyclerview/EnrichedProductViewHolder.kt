/*
 * Extends the product row with a featured label and a coupon line. The base init's
 * ButterKnife.bind assigns featuredLabel and couponView through the enriched binding before this
 * class's init runs, so couponView is ready for its click listener. bind records whether the
 * coupon is expanded, binds the base row, and then sets the label, whether the coupon shows, and
 * its short or detailed text. A coupon tap asks the listener to toggle, and the new state reaches
 * the row only when it is bound again.
 */
package com.taltelin.mobile.components.recyclerview

import android.view.View
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.modality.ModalityType

/**
 * A [ProductViewHolder] for enriched product cards: it also shows a "featured" label on sponsored
 * products and the product's most relevant coupon, which expands and collapses on tap.
 */
open class EnrichedProductViewHolder(builder: Builder<*>) : ProductViewHolder(builder) {

    lateinit var featuredLabel: TextView
    lateinit var couponView: TextView

    private val mostRelevantCouponActionListener = builder.mostRelevantCouponActionListener
    private val itemListActionListener = builder.itemListActionListener
    private val mostRelevantCouponsExcluded = builder.mostRelevantCouponsExcluded
    /**
     * Holds the expansion state from the last bind. Taps read it but never change it, so it stays
     * the same until the row is bound again.
     */
    private var isCouponExpanded = false

    init {
        couponView.setOnClickListener {
            ifPositioned { position ->
                mostRelevantCouponActionListener?.onCouponExpandCollapse(position)
                // Analytics are sent only when expanding: a tap on a collapsed coupon reports a
                // detail view, while a tap on an expanded one only toggles.
                if (!isCouponExpanded) {
                    mostRelevantCouponActionListener?.onCouponAnalyticsAction(
                        position, ProductCouponAnalyticAction.COUPON_VIEW_DETAIL
                    )
                }
            }
        }
    }

    /**
     * Shows [product] (nothing when null) as sold by [currentModality], with its coupon expanded
     * when [isCouponExpanded].
     */
    open fun bind(product: EnrichedProduct?, isCouponExpanded: Boolean, currentModality: ModalityType?) {
        if (product == null) return
        this.isCouponExpanded = isCouponExpanded
        super.bind(product, currentModality)
        featuredLabel.visibility = if (product.monetizationDetails != null) View.VISIBLE else View.GONE
        // The coupon shows only when coupons are not excluded, a coupon listener exists and the
        // product's coupon was added; without a listener, a tap would reach nobody.
        val showCoupon = !mostRelevantCouponsExcluded && mostRelevantCouponActionListener != null &&
            product.isMostRelevantCouponAdded
        couponView.visibility = if (showCoupon) View.VISIBLE else View.GONE
        couponView.setText(
            if (isCouponExpanded) R.string.product_card_coupon_added_details else R.string.product_card_coupon_added
        )
    }

    fun hideFeaturedLabel() {
        featuredLabel.visibility = View.GONE
    }

    fun hideCouponView() {
        couponView.visibility = View.GONE
    }

    /** After the list icon's action, shows the list quantity the listener reports. */
    override fun listIconOnClickListener() {
        super.listIconOnClickListener()
        // The listener returns the refreshed product, and only the base row is rebound with it; a
        // null result leaves the row as it was.
        ifPositioned { position ->
            itemListActionListener?.updateListQuantity(position)?.let { bind(it) }
        }
    }

    open class Builder<T : Builder<T>>(
        taltelinContext: com.taltelin.mobile.context.TaltelinContext,
        parent: android.view.ViewGroup
    ) : ProductViewHolder.Builder<T>(taltelinContext, parent) {
        internal var mostRelevantCouponActionListener: MostRelevantCouponActionListener? = null
        internal var itemListActionListener: ItemListActionListener? = null
        internal var mostRelevantCouponsExcluded = false

        fun withMostRelevantCouponActionListener(listener: MostRelevantCouponActionListener?): T =
            self().also { mostRelevantCouponActionListener = listener }

        fun withCartItemActionListener(listener: ItemListActionListener?): T =
            self().also { itemListActionListener = listener }

        fun excludeMostRelevantCoupons(): T = self().also { mostRelevantCouponsExcluded = true }

        override fun getDefaultLayout(): Int = R.layout.enriched_product_view_holder

        override fun create(): EnrichedProductViewHolder = EnrichedProductViewHolder(this)
    }
}
