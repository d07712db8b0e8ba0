/*
 * Base RecyclerView adapter for coupon lists. Assigning couponList rebinds every row. While the
 * list is Loading there is one loading row, and otherwise one row per coupon, made by the
 * subclass's onCreateCouponViewHolder. bindCoupon fills a row only through the view contracts its
 * view implements, so a view opts in to each detail by implementing its interface. Which coupons
 * are expanded is kept here by coupon id, so the choice outlives rebinding and view recycling.
 */
package com.taltelin.mobile.coupon.list.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.coupon.common.model.CouponActionState
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.vh.CouponViewHolder
import com.taltelin.mobile.coupon.common.view.ExpandableView
import com.taltelin.mobile.coupon.common.view.ViewWithBaseCoupon
import com.taltelin.mobile.coupon.common.view.ViewWithCouponDisclaimer
import com.taltelin.mobile.coupon.common.view.ViewWithCouponMetadata
import com.taltelin.mobile.coupon.common.view.ViewWithDealLoaded
import com.taltelin.mobile.coupon.common.view.ViewWithPrograms
import com.taltelin.mobile.coupon.list.model.QualifyingProductSupport
import com.taltelin.mobile.coupon.list.view.viewholder.LoadingViewHolder
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.model.state.CouponList
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A list of coupons: one loading row while [couponList] loads, then a row a coupon, made by
 * [onCreateCouponViewHolder] and filled in through the coupon view contracts the row's view
 * implements (texts, action button, expiry, details, programs). Taps go to [actionListener].
 */
abstract class CouponEspotAdapter<L : CouponEspotAdapter.CouponActionListener>(
    protected val actionListener: L,
    protected val qualifyingProductSupport: QualifyingProductSupport
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told of the taps on a coupon list's rows. */
    interface CouponActionListener {
        /** The coupon's action button: clip it ([state] Unclipped) or take it off the card. */
        fun onCouponActionPressed(coupon: Coupon, state: CouponState, position: Int)

        fun onCouponQualifyingProductClick(
            coupon: Coupon,
            couponPosition: Int,
            product: CartProduct,
            productPosition: Int,
            isViewOptions: Boolean
        )

        fun onCouponQualifyingProductAction(
            coupon: Coupon,
            couponPosition: Int,
            product: CartProduct,
            productPosition: Int,
            itemAction: ItemAction,
            cartQty: Int
        )

        fun onCouponQualifyingProductSubcomLimitAction(product: CartProduct, productPosition: Int)
    }

    /**
     * Every assignment redraws the whole list, with no diffing or item animations.
     */
    var couponList: CouponList = CouponList.Loading
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The ids of the coupons whose details are expanded. */
    private val expandedIds = HashSet<String>()

    abstract fun onCreateCouponViewHolder(parent: ViewGroup): CouponViewHolder<*>

    /**
     * The loading state counts as one row so the indicator has a place. Any other state uses the
     * list's size, which may be 0.
     */
    override fun getItemCount(): Int = if (couponList is CouponList.Loading) 1 else couponList.size

    override fun getItemViewType(position: Int): Int =
        if (couponList is CouponList.Loading) VIEW_TYPE_LOADING else VIEW_TYPE_COUPON

    /**
     * The item id is the coupon id's string hash widened to Long. A position without a coupon,
     * such as the loading row, gets ID_LOADING.
     */
    override fun getItemId(position: Int): Long =
        couponList.getOrNull(position)?.coupon?.id?.hashCode()?.toLong() ?: ID_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_LOADING) LoadingViewHolder(parent) else onCreateCouponViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched, so a subclass binds its own rows itself.
        when (holder) {
            is LoadingViewHolder -> holder.bind(R.string.coupons_title)
            is CouponViewHolder<*> -> couponList.getOrNull(position)?.let { bindCoupon(holder.view, it.coupon, it.state, position) }
        }
    }

    /**
     * Each block applies only if the view implements that contract, so a view implementing none of
     * them gets nothing bound.
     */
    private fun bindCoupon(view: View, coupon: Coupon, state: CouponState, position: Int) {
        val context = view.context
        (view as? ViewWithBaseCoupon)?.apply {
            isVisible = true
            isCouponEnabled = true
            titleText = coupon.description
            descriptionText = coupon.category
            rootContentDescription = coupon.description
            isPending = false
            // Both Clipped and Redeemed give the unclip state. For Redeemed, the button is hidden
            // just below.
            actionState =
                if (state == CouponState.Unclipped) CouponActionState.Unclipped.Standard else CouponActionState.Clipped
            // A redeemed coupon can no longer be clipped or taken off the card.
            isActionVisible = state != CouponState.Redeemed
            // The listener reports the state and position captured at this bind, not the row's
            // state at tap time.
            setActionOnClickListener { actionListener.onCouponActionPressed(coupon, state, position) }
            setOnClickListener {
                // This toggles expansion, because remove returns false when the id was absent and
                // the id is then added. For example, the first tap adds the id and the second
                // removes it.
                if (!expandedIds.remove(coupon.id)) expandedIds.add(coupon.id)
                // Rebinds only this row, which reapplies isExpanded from expandedIds.
                notifyItemChanged(position)
            }
        }
        if (view is ViewWithDealLoaded) {
            // The deal-loaded mark shows only for Clipped coupons, not for Redeemed ones.
            view.isDealLoadedVisible = state == CouponState.Clipped
        }
        if (view is ViewWithCouponMetadata) {
            // Reformats a yyyy-MM-dd string as MM/dd/yy, always in the US locale. A missing or
            // unparseable date gives null and so no expiry text.
            val expiry = coupon.expirationDate?.let { date ->
                runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) }.getOrNull()
                    ?.let { SimpleDateFormat("MM/dd/yy", Locale.US).format(it) }
            }
            view.expiryText = expiry?.let { context.getString(R.string.coupon_expires, it) }
            // The content description is read back from the text just assigned.
            view.expiryContentDescription = view.expiryText
            // The days-left text is always cleared here.
            view.daysLeftText = null
            // Only redeemed coupons get a redemption line, and every other state sets it to null.
            view.lastRedemptionText =
                if (state == CouponState.Redeemed) context.getString(R.string.coupon_redeemed) else null
        }
        if (view is ViewWithPrograms) {
            // A coupon with null programs gets an empty list.
            view.programs = coupon.programs.orEmpty()
        }
        // Expanded first: the details show only on an expanded view.
        if (view is ExpandableView) {
            view.isExpanded = coupon.id in expandedIds
        }
        if (view is ViewWithCouponDisclaimer) {
            view.longDescription = coupon.longDescription
            view.legalCode = coupon.legal
        }
    }

    private companion object {
        /**
         * These are the view types of the two row kinds. Any view type a subclass adds must differ
         * from 100 and 101.
         */
        const val VIEW_TYPE_LOADING = 100
        const val VIEW_TYPE_COUPON = 101
        /**
         * The item id for rows that have no coupon.
         */
        const val ID_LOADING = -1000L
    }
}
