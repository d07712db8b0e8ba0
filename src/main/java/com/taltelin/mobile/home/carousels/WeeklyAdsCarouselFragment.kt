/*
 * Shows the weekly-ad page of the Ways to Save pager as a horizontal row of items. Its view model
 * belongs to the parent WaysToSaveFragment and comes from that parent's factory. onViewCreated
 * wires the list, observes the items with their list counts and calls load. Taps open item
 * details, and stepper actions go to the view model.
 */
package com.taltelin.mobile.home.carousels

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.home.carousels.adapters.WeeklyAdsCarouselAdapter
import com.taltelin.mobile.home.carousels.viewmodels.WeeklyAdsCarouselViewModel
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/**
 * The weekly-ad page of [WaysToSaveFragment]: the items of the store's weekly ad in a row; a tap
 * opens the item, its stepper sets how many are on the shopping list.
 */
class WeeklyAdsCarouselFragment : Fragment(R.layout.fragment_home_weekly_ads),
    WeeklyAdsCarouselAdapter.WeeklyAdAdapterHost {

    /**
     * The same parent scoping applies as on the coupon page. A parent that is not
     * WaysToSaveFragment makes the cast fail.
     */
    private val viewModel: WeeklyAdsCarouselViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { (requireParentFragment() as WaysToSaveFragment).viewModelFactory }
    )

    private val adapter = WeeklyAdsCarouselAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.weekly_ads_carousel).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        // Each update replaces the adapter's items. This includes the recounted list the view
        // model publishes after a stepper press.
        viewModel.weeklyAds.observe(viewLifecycleOwner) { adapter.adsItems = it }
        viewModel.load()
    }

    override fun onWeeklyAdClicked(position: Int, item: WeeklyAdItem) {
        startActivity(WeeklyAdItemDetailsActivity.build(requireContext(), null, item, WeeklyAdAnalytics()))
    }

    /**
     * Every action is forwarded with its quantity. The view model ignores any action other than
     * LIST_INCREMENT and LIST_DECREMENT.
     */
    override fun onWeeklyAdAction(position: Int, item: WeeklyAdItem, itemAction: ItemAction, qtyOnList: Int) {
        viewModel.onItemAction(item, itemAction, qtyOnList)
    }
}
