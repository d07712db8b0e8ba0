/*
 * Binds a HomeHeroPagerAdapter to the hero pager, feeds it each HeroViewState that HeroViewModel
 * emits, and asks PromotionsDataNotifier for fresh promotions on every resume. The view model
 * comes from the injected factory, so injection must be done before onViewCreated first reads
 * viewModel. Taps come back through onPromoClicked, which hands the promotion's link to whatever
 * app can view it.
 */
package com.taltelin.mobile.home.hero

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.hero.adapter.HomeHeroPagerAdapter
import com.taltelin.mobile.home.hero.viewmodel.HeroViewModel
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.promotion.service.`is`.PromotionsDataNotifier
import javax.inject.Inject

/**
 * The home screen's hero: a pager of the current promotions. Tapping one opens its link.
 */
class HeroFragment : AbstractFragment(), HomeHeroPagerAdapter.HeroPagerAdapterListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var promotionsDataNotifier: PromotionsDataNotifier

    private val viewModel: HeroViewModel by viewModels { viewModelFactory }

    override fun getLayoutId() = R.layout.fragment_home_hero

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.hero_pager)
        val adapter = HomeHeroPagerAdapter(taltelinContext, this, isTextBlockOn = true)
        pager.adapter = adapter
        // Tied to the view's lifecycle, so the observer goes away with the view and a returning
        // fragment does not stack a second one.
        viewModel.heroLiveData.observe(viewLifecycleOwner) { state ->
            pager.offscreenPageLimit = state.offScreenLimit
            adapter.setFavoritesList(state.promotions)
        }
        // Shows what the cache holds now; the refresh below updates it when it finishes.
        viewModel.createPromotionList()
    }

    override fun onResume() {
        super.onResume()
        promotionsDataNotifier.refreshPromotions()
    }

    override fun onPromoClicked(promoImage: PromotionImage, position: Int) {
        val link = promoImage.link
        // A null or blank link makes the tap a no-op.
        if (link.isNullOrBlank()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            // Nothing on the device opens the link: the tap does nothing.
        }
    }
}
