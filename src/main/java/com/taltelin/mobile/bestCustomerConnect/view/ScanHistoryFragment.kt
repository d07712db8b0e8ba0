/*
 * Shows the scan history held by the activity-shared view model in a RecyclerView, with a loader
 * overlay that follows the view model's loading flag. The history is requested again on every
 * onResume. The list observer passes each non-empty result to the adapter and redraws the whole
 * list. Item clicks go to a listener built from the view model's deep-link lookup and URL launch
 * functions.
 */
package com.taltelin.mobile.bestCustomerConnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.bestCustomerConnect.adapter.ScanHistoryAdapter
import com.taltelin.mobile.bestCustomerConnect.viewmodel.BestCustomerConnectViewModel
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

class ScanHistoryFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: BestCustomerConnectViewModel by activityViewModels { viewModelFactory }

    /**
     * The adapter is lazy, so the injected factory is first used only when the list is set up. The
     * method references stay bound to this view model instance.
     */
    private val scanHistoryAdapter by lazy { ScanHistoryAdapter(HomeViewScanClickListener(viewModel::getInAppDeepLinkUrl, viewModel::launchUrl)) }

    companion object {
        val PAGE_TITLE = R.string.best_customer_connect_scan_history_title
        fun newInstance() = ScanHistoryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sendInitAppScenarioAnalytics(AnalyticsPageName.BestCustomerConnect.History)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.best_customer_connect_scan_history_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScanHistoryList()
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // The loader view is looked up on every emission, so the observer holds no reference
            // to the view itself.
            requireView().findViewById<FrameLayout>(R.id.scan_history_loader).visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
        viewModel.scanHistoryList.observe(viewLifecycleOwner, Observer {
            it?.let { scanHistoryAdapter.apply {
                // Null and empty lists are skipped, so an empty result leaves the previously shown
                // items in place.
                if (it.isNotEmpty()) {
                    setScanItemsList(it)
                    notifyDataSetChanged()
                }
            }
            } ?: Unit
        })
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume reloads the list after returning from a launched URL or another
        // screen.
        viewModel.getScanHistory()
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment. Detaching it here releases its hold on the
        // RecyclerView that is being destroyed.
        view?.findViewById<RecyclerView>(R.id.scan_history_recyclerView)?.adapter = null
        super.onDestroyView()
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        // This must name the same layout that onCreateView inflates.
        return R.layout.best_customer_connect_scan_history_fragment
    }

    private fun setupScanHistoryList() {
        requireView().findViewById<RecyclerView>(R.id.scan_history_recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = scanHistoryAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }
}
