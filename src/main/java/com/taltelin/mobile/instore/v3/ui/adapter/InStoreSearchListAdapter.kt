/*
 * Shows in-store search results as a list where each row has an image, an aisle location, a title,
 * the regular in-store price and, for some products, a coupon view. setSearchList replaces the
 * whole backing list, and onBindViewHolder fills each row from the product at that position. Rows
 * with a coupon are handed to one shared coupon presenter with this adapter as listener. Coupon
 * expand and collapse taps then come back by position and are turned into the product's upc for
 * the shared expand helper.
 */
package com.taltelin.mobile.instore.v3.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponPresenter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponView
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.components.recyclerview.ProductCardPriceView
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.instore.v3.models.InStoreV3Product
import com.taltelin.mobile.modality.ModalityType

class InStoreSearchListAdapter :
    RecyclerView.Adapter<InStoreSearchListAdapter.SearchViewHolder>(), MostRelevantCouponActionListener {

    /**
     * Owned by the adapter: setSearchList copies the caller's items into it, so later changes to
     * the caller's list do not reach the rows.
     */
    private var searchItems: MutableList<InStoreV3Product> = mutableListOf()
    /**
     * Holds the position most recently passed to onBindViewHolder; it follows bind order as the
     * list scrolls, not user selection.
     */
    var adapterPosition = RecyclerView.NO_POSITION
        private set

    /** [ProductCardCouponExpandHelper] - manage expanded coupon states */
    private var productCardCouponExpandHelper: ProductCardCouponExpandHelper = ProductCardCouponExpandHelper()

    /** [ProductCardCouponPresenter] - control the binding of the coupon view in the product card */
    private var productCardCouponPresenter: ProductCardCouponPresenter = ProductCardCouponPresenter()

    /**
     * Clears before adding, so the list is replaced rather than appended to, and an empty input
     * leaves zero rows; notifyDataSetChanged rebinds every visible row.
     */
    fun setSearchList(items: List<InStoreV3Product>) {
        searchItems.clear()
        searchItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.in_store_seach_list_item, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return searchItems!!.size
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the references;
     * every id must exist in in_store_seach_list_item.
     */
    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLocationImage = itemView.findViewById<ImageView>(R.id.search_item_image)
        val itemLocation = itemView.findViewById<TextView>(R.id.search_item_location)
        val itemPrice = itemView.findViewById<ProductCardPriceView>(R.id.search_item_price_view)
        val itemDescription: TextView = itemView.findViewById(R.id.search_item_description)
        val itemCoupon = itemView.findViewById<ProductCardCouponView>(R.id.search_item_coupon)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {

        // Checked before indexing searchItems with position.
        if (position != RecyclerView.NO_POSITION) {
            this.adapterPosition = position
            val item = searchItems[position]

            item.upc

            holder.itemLocationImage.loadSpinner(
                item.primaryImageUrl,
                R.drawable.ic_no_image
            )

            holder.itemLocation.text = item.primaryAisleDescription
            holder.itemDescription.text = item.displayTitle
            // Set on every bind, both shown and hidden, because a recycled holder may still show
            // the coupon of the row it held before.
            holder.itemCoupon.isVisible = item.isMostRelevantCouponAvailable
            if (item.isMostRelevantCouponAvailable) {
                // Passing this adapter as the listener routes the coupon view's expand and
                // collapse taps to onCouponExpandCollapse with this same position.
                productCardCouponPresenter
                    .init(
                        item,
                        holder.itemCoupon,
                        position, this
                    )
            }

            holder.itemPrice.showPriceText(
                item.getRegularDisplayPrice(ModalityType.IN_STORE),
                false
            )
        }
    }

    companion object {
        const val PAGE_NAME = "InStore_Search_List"
    }
    /**
     * Expand state is passed to the helper by the product's upc rather than by row position.
     */
    override fun onCouponExpandCollapse(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            productCardCouponExpandHelper.handleExpandCollapse(searchItems[position].upc)
        }
    }

    override fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ) {
        // No-op
    }
}
