package com.taltelin.mobile.newcart.ui.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.taltelin.mobile.newcart.ui.items.CartListFragment
import com.taltelin.mobile.newcart.ui.unresolved.CartUnresolvedItemFragment

/**
 * Class for building cart tabs
 */
class CartTabAdapter(val context: Context, val fragmentManager: FragmentManager, var tabs: List<CartTabType>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Starts at zero, so the pager shows no pages until updateTabs runs, whatever list the
     * constructor got.
     */
    private var tabCount: Int = 0

    override fun getItem(position: Int): Fragment {
        // return fragment based on the tab type at this position
        val tabType = tabs[position]

        return when (tabType) {
            // The unresolved tab gets its own fragment; every other tab type gets a cart list for
            // that type.
            CartTabType.UNRESOLVED -> CartUnresolvedItemFragment()
            else -> CartListFragment.build(tabs[position])
        }
    }

    /**
     * Replaces the tabs and refreshes the pager.
     */
    fun updateTabs(tabs: List<CartTabType>) {
        // Count and list are updated together before notifying, so getItem never reads past the
        // list.
        tabCount = tabs.size
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tabCount
}
