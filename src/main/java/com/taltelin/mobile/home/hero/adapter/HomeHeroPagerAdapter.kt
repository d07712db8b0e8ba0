package com.taltelin.mobile.home.hero.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.promotion.domain.PromotionImage

/**
 * Pager adapter for the home hero carousel.
 */
class HomeHeroPagerAdapter(
    var taltelinContext: TaltelinContext,
    var listener: HeroPagerAdapterListener,
    private val isTextBlockOn: Boolean = false
) : PagerAdapter() {

    private var listOfPromotions: List<PromotionImage> = ArrayList()

    /**
     * Inflate a page for the specified position with promo image
     *
     * @param container The view group that represents the pager(hero)
     * @param position The view pager position
     * @return The layout view
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the pager position into the list, e.g. with 3 promotions position 4 shows index 1.
        // An empty list makes this modulo throw, so a page is only requested while at least one
        // promotion is set.
        val updatedPos = position % listOfPromotions.size
        val promoImage = listOfPromotions[updatedPos]
        val layout = LayoutInflater.from(container.context).inflate(R.layout.fragment_home_screen_hero_item, container, false)
        val heroImageView: ImageView = layout.findViewById(R.id.heroImage)
        heroImageView.loadSpinner(promoImage.image ?: "")
        heroImageView.contentDescription = promoImage.caption
        // Reports the wrapped index, so listeners get a list index rather than the raw pager
        // position.
        heroImageView.setOnClickListener { listener.onPromoClicked(promoImage, updatedPos) }

        if (isTextBlockOn) {
            val captionLayer: FrameLayout = layout.findViewById<CardView>(R.id.home_promo_text_block)
            captionLayer.visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.hero_caption).text = promoImage.caption
            layout.findViewById<TextView>(R.id.hero_subcaption).text = promoImage.subCaption
        } else {
            val captionLayer: FrameLayout = layout.findViewById<CardView>(R.id.home_promo_text_block)
            captionLayer.visibility = View.GONE
        }

        // The page was inflated without attaching, so it must be added here; the returned view is
        // the key matched in isViewFromObject and removed in destroyItem.
        container.addView(layout)
        return layout
    }

    fun setFavoritesList(items: List<PromotionImage>) {
        // Copies the list so the caller's later edits do not change pages until the next call.
        this.listOfPromotions = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return listOfPromotions.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Returns POSITION_NONE so the pager refreshes its views
     */
    override fun getItemPosition(`object`: Any): Int {
        // Marks every page as gone, so notifyDataSetChanged rebuilds all pages from the new list.
        return POSITION_NONE
    }

    interface HeroPagerAdapterListener {
        /**
         * A promo image was clicked from the pager
         *
         * @param promoImage current promo image
         * @param position promo image position in pager
         */
        fun onPromoClicked(promoImage: PromotionImage, position: Int)
    }
}
