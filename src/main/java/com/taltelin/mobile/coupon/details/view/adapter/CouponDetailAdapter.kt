/*
 * Shows a coupon detail: the coupon rows from couponList, drawn by CouponDetailHeaderView,
 * followed by a qualifying products section shaped by the first entry's qualifyingProductState.
 * getItemCount, getItemViewType, getItemId and onBindViewHolder each switch on that state.
 * getProduct maps an adapter position past the coupon rows and one header row to a product.
 * Product row callbacks arrive here with adapter positions and are passed to actionListener along
 * with the first coupon. Row counts and view types must agree for every state, so a change to one
 * when branch needs the matching change in the others.
 */
package com.taltelin.mobile.coupon.details.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.coupon.domains.QualifyingProductsState
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.coupon.analytics.util.toZeroBasedPosition
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.vh.CouponViewHolder
import com.taltelin.mobile.coupon.details.view.CouponDetailHeaderView
import com.taltelin.mobile.coupon.details.view.viewholder.CouponQualifyingProductViewHolder
import com.taltelin.mobile.coupon.details.view.viewholder.QualifyingProductHeaderViewHolder
import com.taltelin.mobile.coupon.details.view.viewholder.QualifyingProductLoadingViewHolder
import com.taltelin.mobile.coupon.details.view.viewholder.QualifyingProductNoUpcsViewHolder
import com.taltelin.mobile.coupon.list.model.QualifyingProductSupport
import com.taltelin.mobile.coupon.list.view.adapter.CouponEspotAdapter
import com.taltelin.mobile.coupon.list.view.viewholder.LoadingViewHolder
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.model.state.CouponList
import com.taltelin.mobile.digitalcoupons.model.state.StatefulCoupon
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

class CouponDetailAdapter(
    private val taltelinContext: TaltelinContext,
    actionListener: CouponEspotAdapter.CouponActionListener,
    qualifyingProductSupport: QualifyingProductSupport
) : CouponEspotAdapter<CouponEspotAdapter.CouponActionListener>(actionListener, qualifyingProductSupport),
    CouponQualifyingProductViewHolder.CouponQualifyingProductActionListener {

    /**
     * The coupon on this screen is the first entry of couponList; it is null when the list is
     * empty, and then the click and action callbacks below do nothing.
     */
    private val coupon: Coupon?
        get() = couponList.firstOrNull()?.coupon

    // Qualifying products come after the coupon rows and the header row.
    private fun getProduct(position: Int): CartProduct? =
        (couponList.firstOrNull()?.qualifyingProductState as? QualifyingProductsState.Expanded)
            ?.qualifyingProducts?.getOrNull(position - 1 - couponList.size)

    /**
     * Adds qualifying product rows only while couponList is Content. For example, Expanded with 3
     * products and a parent count of 1 gives 1 + 3 + 1 = 5 rows, while Error adds none.
     */
    override fun getItemCount(): Int {
        return if (couponList is CouponList.Content) {
            // A missing first entry or a null state counts as Loading, so one placeholder row is
            // still counted.
            val qfps = couponList.firstOrNull()?.qualifyingProductState ?: QualifyingProductsState.Loading
            val qfpSize = when (qfps) {
                is QualifyingProductsState.Loading -> COUNT_QFP_LOADING
                is QualifyingProductsState.Closed -> when (qfps) {
                    is QualifyingProductsState.Closed.NoUpcs -> COUNT_NO_UPCS
                    is QualifyingProductsState.Closed.NotLoaded -> COUNT_QFP_LOADING
                }
                is QualifyingProductsState.Error -> COUNT_QFP_ERROR
                is QualifyingProductsState.Expanded -> COUNT_QFP_HEADER + qfps.qualifyingProducts.size
            }
            qfpSize + super.getItemCount()
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only positions past the last coupon row belong to the product section; every other
        // position, and every position while couponList is empty, is typed by the parent.
        return if (couponList.isNotEmpty() && position > couponList.lastIndex) {
            // A redeemed first coupon gives every row past the coupons the hide-products type,
            // whatever the qualifying product state is; the row count still follows that state.
            val couponState = couponList.coupons?.get(0)?.state
            // If coupon is redeemed, display that header info
            if (couponState == CouponState.Redeemed) {
                VIEW_TYPE_HIDE_QUALIFYING_PRODUCTS
            } else {
                when (val qfps = couponList.firstOrNull()?.qualifyingProductState ?: QualifyingProductsState.Loading) {
                    is QualifyingProductsState.Loading -> VIEW_TYPE_QFP_LOADING
                    is QualifyingProductsState.Closed -> when (qfps) {
                        is QualifyingProductsState.Closed.NoUpcs -> VIEW_TYPE_NO_UPCS
                        is QualifyingProductsState.Closed.NotLoaded -> VIEW_TYPE_QFP_LOADING
                    }
                    is QualifyingProductsState.Error -> VIEW_TYPE_NO_LAYOUT
                    is QualifyingProductsState.Expanded -> when {
                        // An empty Expanded list shows the no-UPC row in the single slot that
                        // getItemCount counts for the header.
                        qfps.qualifyingProducts.isEmpty() -> VIEW_TYPE_NO_UPCS
                        // With one coupon row, position 1 maps to product index -1 and gets the
                        // header type, while positions 2, 3 and so on map to products 0, 1 and so
                        // on.
                        getProduct(position) != null -> VIEW_TYPE_PRODUCT
                        else -> VIEW_TYPE_QFP_HEADER
                    }
                }
            }
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Returns ids for the qualifying product rows that follow the coupon rows: fixed ids for the
     * loading, header, no-UPC and error rows, and the UPC hash for each product row.
     */
    override fun getItemId(position: Int): Long {
        // The ids follow the same state switch as the view types, so each non-product row keeps
        // one fixed id for as long as the state does not change.
        return if (position > couponList.lastIndex) {
            when (val qfps = couponList.firstOrNull()?.qualifyingProductState ?: QualifyingProductsState.Loading) {
                is QualifyingProductsState.Loading -> ID_QFP_LOADING
                is QualifyingProductsState.Closed -> when (qfps) {
                    is QualifyingProductsState.Closed.NoUpcs -> ID_NO_UPCS
                    is QualifyingProductsState.Closed.NotLoaded -> ID_QFP_LOADING
                }
                is QualifyingProductsState.Error -> ID_NO_LAYOUT
                is QualifyingProductsState.Expanded -> when {
                    qfps.qualifyingProducts.isEmpty() -> ID_NO_UPCS
                    else -> getProduct(position)?.upc?.hashCode()?.toLong() ?: ID_QFP_HEADER
                }
            }
        } else {
            super.getItemId(position)
        }
    }

    /**
     * Coupon rows are drawn by the detail header view at full parent width and content height.
     */
    override fun onCreateCouponViewHolder(parent: ViewGroup): CouponViewHolder<CouponDetailHeaderView> {
        return CouponViewHolder(
            CouponDetailHeaderView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The header and hide-products rows inflate the same layout; they differ only in the
            // last flag, which is true for the redeemed case.
            VIEW_TYPE_QFP_HEADER -> QualifyingProductHeaderViewHolder(
                parent,
                R.layout.coupon_detail_qfp_header,
                false
            )
            VIEW_TYPE_QFP_LOADING -> QualifyingProductLoadingViewHolder(parent)
            VIEW_TYPE_NO_UPCS -> QualifyingProductNoUpcsViewHolder(parent)
            // Product rows report their actions back to this adapter, which is why it implements
            // their action listener.
            VIEW_TYPE_PRODUCT -> CouponQualifyingProductViewHolder(
                this,
                taltelinContext,
                parent,
                isFromInStore
            )
            VIEW_TYPE_HIDE_QUALIFYING_PRODUCTS -> QualifyingProductHeaderViewHolder(
                parent,
                R.layout.coupon_detail_qfp_header,
                true
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> holder.bind(R.string.coupon_title_details)
            is CouponQualifyingProductViewHolder -> getProduct(position)?.let {
                // A row whose position no longer maps to a product is left as it was.
                holder.bind(it, false, qualifyingProductSupport.getActiveModalityType())
            }
            is QualifyingProductHeaderViewHolder -> holder.bind()
            is QualifyingProductLoadingViewHolder -> holder.bind()
            is QualifyingProductNoUpcsViewHolder -> {
                // The state's own empty text is used when it has one; otherwise the holder's
                // default is used.
                val emptyText = couponList.firstOrNull()?.qualifyingProductState?.emptyText
                if (emptyText != null) {
                    holder.bind(emptyText)
                } else {
                    holder.bind()
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * A row press and a total cart quantity press take the same path; only the view options press
     * sets the flag.
     */
    override fun onItemPressed(position: Int) {
        couponQualifyingProductClick(position)
    }

    override fun onViewOptionsPressed(position: Int) {
        couponQualifyingProductClick(position, true)
    }

    override fun onTotalCartQuantityPressed(position: Int) {
        couponQualifyingProductClick(position)
    }

    /**
     * Needs both a product at the position and a loaded coupon. The coupon position is always 0
     * because only the first coupon is shown, while the product position passed on is the adapter
     * position, not the index in the product list.
     */
    private fun couponQualifyingProductClick(position: Int, isViewOptions: Boolean = false) {
        getProduct(position)?.apply {
            coupon?.let { coupon ->
                actionListener.onCouponQualifyingProductClick(
                    coupon,
                    0.toZeroBasedPosition(),
                    this,
                    position.toZeroBasedPosition(),
                    isViewOptions
                )
            }
        }
    }

    override fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction) {
        getProduct(position)?.apply {
            if (itemAction == ItemAction.LIST_INCREMENT) {
                // A list increment refreshes this row before the action is forwarded; other
                // actions do not refresh it here.
                notifyItemChanged(position)
            }
            coupon?.let { coupon ->
                actionListener.onCouponQualifyingProductAction(
                    coupon,
                    0.toZeroBasedPosition(),
                    this,
                    position.toZeroBasedPosition(),
                    itemAction,
                    cartQty
                )
            }
        }
    }

    override fun onMaxQuantityReached() {
        // no-op
    }

    /**
     * Unlike the click path, this needs only the product, so it fires even when no coupon is
     * loaded.
     */
    override fun onSubComLimitPressed(position: Int) {
        getProduct(position)?.let { product ->
            actionListener.onCouponQualifyingProductSubcomLimitAction(
                product,
                position.toZeroBasedPosition()
            )
        }
    }

    /**
     * Read from preferences on each access, with false as the default, so each new product row
     * gets the current value.
     */
    private val isFromInStore: Boolean
        get() = taltelinContext.preferencesManager
            .getBoolean("IN_STORE_ACTIVE", false)

    companion object {
        private const val COUNT_QFP_HEADER = 1
        // The Error state adds no rows to getItemCount.
        private const val COUNT_QFP_ERROR = 0
        private const val COUNT_NO_UPCS = 1
        private const val COUNT_QFP_LOADING = 1
        // View types for the product section; any other type falls through to the parent's
        // onCreateViewHolder.
        private const val VIEW_TYPE_QFP_HEADER = 200
        private const val VIEW_TYPE_QFP_LOADING = 201
        private const val VIEW_TYPE_NO_UPCS = 202
        private const val VIEW_TYPE_NO_LAYOUT = 203
        private const val VIEW_TYPE_PRODUCT = 204
        private const val VIEW_TYPE_HIDE_QUALIFYING_PRODUCTS = 205
        // Fixed ids for non-product rows; product rows use the hash of their UPC instead.
        private const val ID_QFP_HEADER = -2000L
        private const val ID_QFP_LOADING = -2001L
        private const val ID_NO_UPCS = -2002L
        private const val ID_NO_LAYOUT = -2003L
    }
}
