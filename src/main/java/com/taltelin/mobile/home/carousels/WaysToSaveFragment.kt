/*
 * Hosts the two-page Ways to Save pager, weekly ads first and coupons second, inside
 * CarouselFragment's header and action-button frame. Selecting a page calls
 * viewModel.onViewChanged with that page's state. The view model's view state then sets the button
 * text and the cached state that onActionButtonClick checks. The injected factory also builds both
 * pages' view models, which are scoped to this fragment.
 */
package com.taltelin.mobile.home.carousels

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.home.carousels.domain.WaysToSaveState
import com.taltelin.mobile.home.carousels.viewmodels.WaysToSaveViewModel
import javax.inject.Inject

/**
 * Home's "Ways to save" carousel. Its pages are the weekly ad ([WeeklyAdsCarouselFragment]: the
 * items of the store's weekly ad, each with a stepper for the shopping list) and the coupons
 * ([CouponsCarouselFragment]: coupons to clip); its button opens the weekly ads or the coupons.
 */
class WaysToSaveFragment : CarouselFragment() {

    /** Also gives the carousel's pages their view models. */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: WaysToSaveViewModel by viewModels { viewModelFactory }

    /**
     * State starts as LOADING, and the action button does nothing until the view model reports
     * COUPONS or WEEKLY_ADS.
     */
    private var state = WaysToSaveState.LOADING

    private var actionText = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The latest state and action text are cached in fields so a button click can act on them
        // without reading the LiveData.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            state = it.state
            actionText = it.actionText
            setActionButtonText(it.actionText)
        }
        super.onViewCreated(view, savedInstanceState)
        setHeaderText(getString(R.string.home_ways_to_save))
        setViewPagerAdapter(PagesAdapter(childFragmentManager))
    }

    override fun onActionButtonClick() {
        // Only WEEKLY_ADS and COUPONS lead anywhere; in LOADING no analytics are sent and no
        // screen opens. Analytics get the button text in lowercase.
        if (state == WaysToSaveState.WEEKLY_ADS) {
            viewModel.sendStartNavigateScenario(state, actionText.lowercase())
            startActivity(WeeklyAdCircularsActivity.build(requireContext(), null))
        } else if (state == WaysToSaveState.COUPONS) {
            viewModel.sendStartNavigateScenario(state, actionText.lowercase())
            startActivity(CouponActivity.build(requireContext()))
        }
    }

    override fun onPageViewerSelected(position: Int) {
        // position indexes PAGES, so 0 gives WEEKLY_ADS and 1 gives COUPONS.
        viewModel.onViewChanged(PAGES[position])
    }

    override fun onPageViewerScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageViewerScrollStateChanged(state: Int) {
    }

    /**
     * Uses childFragmentManager, so the pages are child fragments and can reach this fragment
     * through requireParentFragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible
     * page is resumed.
     */
    private inner class PagesAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = PAGES.size

        /**
         * Any state other than COUPONS gets the weekly-ad page, so the order of PAGES sets the
         * page order.
         */
        override fun getItem(position: Int): Fragment =
            if (PAGES[position] == WaysToSaveState.COUPONS) CouponsCarouselFragment() else WeeklyAdsCarouselFragment()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (PAGES[position] == WaysToSaveState.COUPONS) R.string.home_coupons_tab else R.string.home_weekly_ads_tab)
    }

    companion object {
        /**
         * HomeActivity adds this fragment under this tag.
         */
        const val FRAGMENT_TAG = "WaysToSaveFragment"

        /** The state of each page, in order. */
        private val PAGES = listOf(WaysToSaveState.WEEKLY_ADS, WaysToSaveState.COUPONS)
    }
}
