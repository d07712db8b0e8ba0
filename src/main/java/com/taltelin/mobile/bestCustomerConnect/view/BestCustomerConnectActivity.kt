/*
 * Hosts the store code scan in a view pager with three tabs driven by the pages list. Each entry
 * pairs a tab's title resource with its analytics page. The pager adapter builds the fragment for
 * a position, and the tab strip takes its titles from the adapter. Each change of tab is reported
 * through the view model, naming the page left and the title of the tab chosen.
 */
package com.taltelin.mobile.bestCustomerConnect.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.bestCustomerConnect.viewmodel.BestCustomerConnectViewModel
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * The store code scan: the scanner, the scan history and how it works, one tab each; the tabs
 * share the screen's view model.
 */
class BestCustomerConnectActivity : DaggerAppCompatActivity() {

    /**
     * Set by the injection that DaggerAppCompatActivity performs in onCreate, so viewModel must
     * not be read before that.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access from the injected factory; the page listener first reads it only
     * when a tab is chosen, after injection.
     */
    private val viewModel: BestCustomerConnectViewModel by viewModels { viewModelFactory }

    /**
     * This order is the tab order: positions 0, 1 and 2 in getItem and the titles and pages read
     * by position must stay aligned with it.
     */
    private val pages = listOf(
        ScanFragment.PAGE_TITLE to AnalyticsPageName.BestCustomerConnect.ScanCode,
        ScanHistoryFragment.PAGE_TITLE to AnalyticsPageName.BestCustomerConnect.History,
        HowitWorksFragment.PAGE_TITLE to AnalyticsPageName.BestCustomerConnect.HowItWorks
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_best_customer_connect)
        val pager = findViewById<ViewPager>(R.id.best_customer_connect_pager)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab and keeps the others
        // started, so a tab's onResume means it has become visible.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            override fun getItem(position: Int): Fragment = when (position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position, so a restored tab keeps its existing instance.
                0 -> ScanFragment.newInstance()
                1 -> ScanHistoryFragment.newInstance()
                else -> HowitWorksFragment.newInstance()
            }

            // Titles are read from pages by position, so the strip's labels follow the same order
            // as getItem.
            override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)
        }
        // Adds one tab per page, each labelled by getPageTitle.
        findViewById<TabLayout>(R.id.best_customer_connect_tabs).setupWithViewPager(pager)
        // A change of tab is a navigation from the page left to the tab chosen.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0, the tab the pager shows first.
            private var shownPage = 0

            override fun onPageSelected(position: Int) {
                // For example, moving from the scanner to the history sends ScanCode as the page
                // left and the history tab's title as the usage context.
                viewModel.sendStartNavigateScenarioOnTabChange(
                    pages[shownPage].second,
                    ComponentName.ScanCode,
                    UsageContext.Custom(getString(pages[position].first))
                )
                // Updated after the report, so the next change names this page as the one left.
                shownPage = position
            }
        })
    }
}
