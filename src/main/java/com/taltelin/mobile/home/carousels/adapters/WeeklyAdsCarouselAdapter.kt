package com.taltelin.mobile.home.carousels.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.vh.WeeklyAdViewBinder
import com.taltelin.mobile.coupon.common.vh.WeeklyAdViewHolder
import com.taltelin.mobile.coupon.common.view.ViewWithBaseWeeklyAd
import com.taltelin.mobile.coupon.home.view.WeeklyAdCarouselView
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.savings.landing.model.WeeklyAdItemAndCount
import com.taltelin.mobile.ui.recyclerview.viewholder.CarouselEmptyViewHolder
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

class WeeklyAdsCarouselAdapter(private val adapterHost: WeeklyAdAdapterHost) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    WeeklyAdsCarouselViewHolder.WeeklyAdActionListener {

    /**
     * Every assignment rebinds the whole carousel, and an empty list shows a single empty-state
     * row instead of items.
     */
    var adsItems: List<WeeklyAdItemAndCount> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Lets adapter know if the items have a stable id.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Return stable ids for item Id
     */
    override fun getItemId(position: Int): Long {
        // With stable ids on, the empty-state row uses its layout id as its id, and each ad uses
        // its circularItemId, which should be unique within adsItems.
        return if (shouldShowEmptyState()) {
            CarouselEmptyViewHolder.LAYOUT_ID.toLong()
        } else {
            adsItems[position].shoppingListWeeklyAdItem.weeklyAdItem.circularItemId
        }
    }

    /**
     * Create an empty state view holder or a [WeeklyAdViewHolder] for a weekly ad item.
     *
     * @param parent Weekly Ads view's parent viewgroup
     * @param viewType view type.
     * @return a view holder for the empty state or a weekly ads item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are layout resource ids, so the empty-state type can be inflated directly
        // from its own id.
        return if (viewType == CarouselEmptyViewHolder.LAYOUT_ID) {
            CarouselEmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(CarouselEmptyViewHolder.LAYOUT_ID, parent, false)
            )
        } else {
            val baseWeeklyAdCarouselView = WeeklyAdCarouselView(parent.context)
            WeeklyAdViewHolder(baseWeeklyAdCarouselView).apply {
                // Cards are built in code, so layout params are set here: width wraps the card and
                // height fills the parent.
                itemView.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (shouldShowEmptyState()) {
            CarouselEmptyViewHolder.LAYOUT_ID
        } else {
            R.layout.fragment_weekly_ads_carousel_item
        }
    }

    /**
     * If there are no items in this carousel, we show an empty state.
     */
    override fun getItemCount(): Int {
        // An empty list still reports one row, position 0, which every other method maps to the
        // empty state before indexing adsItems.
        return if (adsItems.isEmpty()) {
            1
        } else {
            adsItems.size
        }
    }

    private fun shouldShowEmptyState() = adsItems.isEmpty()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WeeklyAdViewHolder<*>) {
            // getOrNull leaves the holder unbound rather than throwing when the position is past
            // the end of adsItems.
            adsItems.getOrNull(position)?.let {
                with(WeeklyAdViewBinder) { (holder.weeklyAdView as ViewWithBaseWeeklyAd).bind(this@WeeklyAdsCarouselAdapter, it, position) }
            }
        } else if (holder is CarouselEmptyViewHolder) {
            holder.bindEmptyState(
                R.drawable.kds_icons_weekly_ad,
                R.string.home_no_weekly_ad_tags
            )
        }
    }

    private fun getItemForPosition(position: Int): WeeklyAdItemAndCount {
        // Throws for a position outside adsItems, so callers pass only positions of bound ad rows.
        return adsItems[position]
    }

    /**
     * Pass through the action back to the adapter host. At this point, we do not care what the action is.
     */
    override fun onItemAction(position: Int, itemAction: ItemAction, qtyOnList: Int) {
        // Skips -1, the value adapterPosition reports when the holder has no adapter position.
        if (position > -1) {
            val item = getItemForPosition(position)
            adapterHost.onWeeklyAdAction(
                position = position,
                item = item.shoppingListWeeklyAdItem.weeklyAdItem,
                itemAction = itemAction,
                qtyOnList = qtyOnList
            )
        }
    }

    /**
     * Pass through the product click back to the adapter host.
     */
    override fun onProductClick(position: Int) {
        adapterHost.onWeeklyAdClicked(
            position = position,
            item = getItemForPosition(position).shoppingListWeeklyAdItem.weeklyAdItem
        )
    }

    /**
     * Interface for all the Ad actions that the adapter will notify the view host.
     */
    interface WeeklyAdAdapterHost {
        fun onWeeklyAdClicked(
            position: Int,
            item: WeeklyAdItem
        )

        fun onWeeklyAdAction(
            position: Int,
            item: WeeklyAdItem,
            itemAction: ItemAction,
            qtyOnList: Int
        )
    }
}
