/*
 * Supplies a fixed list of fragments to a ViewPager, choosing each tab title by the page's
 * fragment type and sending an analytics event when a tab is selected. Nothing in the adapter
 * registers onPageChangeListener, so the caller must attach it to the pager.
 */
package com.taltelin.mobile.mypurchases.common.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.recentitems.view.RecentItemsFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page reaches RESUMED, and the
 * other pages stop at STARTED.
 */
internal class MyPurchasesPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val pages: List<Fragment>,
    private val analytics: MyPurchasesAnalytics
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Selecting a page of any other fragment type sends no event.
            when (pages[position]) {
                is MyPurchasesOrdersFragment -> analytics.navigateToOrders(position)
                is RecentItemsFragment -> analytics.navigateToRecentItems(position)
            }
        }
    }

    /**
     * Titles are resolved once, when the adapter is built, rather than on each getPageTitle call.
     */
    private val ordersTitle = context.getString(R.string.my_purchases_orders_title)
    private val recentItemsTitle = context.getString(com.taltelin.mobile.R.string.recent_items_title)

    override fun getCount(): Int = pages.count()

    override fun getItem(position: Int): Fragment = pages[position]

    /**
     * Any other fragment type gets an empty title.
     */
    override fun getPageTitle(position: Int): String = when (pages[position]) {
        is MyPurchasesOrdersFragment -> ordersTitle
        is RecentItemsFragment -> recentItemsTitle
        else -> ""
    }
}
