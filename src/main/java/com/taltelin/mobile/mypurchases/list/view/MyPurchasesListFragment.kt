/*
 * Shows the user's purchases as a paged, pull-to-refresh list. The list, state and action view
 * models are scoped to the host activity, so they outlive this view and are shared with the
 * activity's other screens. onViewCreated wires the RecyclerView, its adapter, a near-end scroll
 * listener and the swipe-refresh gesture. setupObservers then turns each MyPurchasesListResult
 * into view visibility and adapter data. Refreshes can come from the swipe gesture or from a List
 * navigation state flagged shouldRefresh. Loading more happens when scrolling nears the end.
 */
package com.taltelin.mobile.mypurchases.list.view

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.taltelin.design.components.KdsLoadingIndicatorCircular
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.LinearLayoutScrollToEndListener
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.mypurchases.MyPurchasesStateViewModel
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalyticsData
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesScope
import com.taltelin.mobile.mypurchases.common.view.ObserverFragment
import com.taltelin.mobile.mypurchases.list.MyPurchasesListViewModel
import com.taltelin.mobile.mypurchases.list.model.MyPurchasesListResult
import com.taltelin.mobile.ui.extensions.setTextOrGone

import javax.inject.Inject

/**
 * Fragment showing the list of my purchases.
 */
class MyPurchasesListFragment :
    ObserverFragment(),
    MyPurchasesListAdapter.Host,
    LinearLayoutScrollToEndListener.Host {
    /**
     * The factory must be injected before any of the lazy view model delegates below is first
     * read, because each one builds its view model from it.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private val stateViewModel by activityViewModels<MyPurchasesStateViewModel> { viewModelFactory }
    private val actionViewModel by activityViewModels<MyPurchasesActionViewModel> { viewModelFactory }
    private val listViewModel by activityViewModels<MyPurchasesListViewModel> { viewModelFactory }
    /**
     * This is assigned in onViewCreated, and the result observer writes into it, so a result must
     * not be delivered before the view is set up.
     */
    private lateinit var adapter: MyPurchasesListAdapter

    @Inject
    internal lateinit var analytics: MyPurchasesAnalytics

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.my_purchases_list_fragment

    override fun setupObservers() {
        stateViewModel.navState.observe(viewLifecycleOwner) {
            // Only a List state with shouldRefresh set reloads; other navigation states are
            // ignored here.
            if (it is MyPurchasesState.List && it.shouldRefresh) {
                listViewModel.refreshList()
            }
        }

        listViewModel.result.observe(viewLifecycleOwner) { result ->
            setupView(result)

            // A null list leaves the adapter's current data in place, so a result that only
            // changes visibility or refresh flags does not clear items already shown.
            result.pendingPurchases?.let { adapter.pendingPurchases = it }
            result.pastPurchases?.let { adapter.pastPurchases = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.my_purchases_list_title)
        val layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The same LinearLayoutManager instance is used by the scroll listener and installed on
        // the RecyclerView below, so the listener reads the positions that are actually laid out.
        view.findViewById<RecyclerView>(R.id.my_purchases_list_recycler_view)
            .addOnScrollListener(LinearLayoutScrollToEndListener(layoutManager, this, LOAD_MORE_OFFSET))

        view.findViewById<RecyclerView>(R.id.my_purchases_list_recycler_view)
            .apply {
                this.layoutManager = layoutManager
                // The adapter is kept in a field as well as set on the RecyclerView, so later
                // results can push pending and past purchases into it.
                adapter = MyPurchasesListAdapter(this@MyPurchasesListFragment, actionViewModel).also {
                    this@MyPurchasesListFragment.adapter = it
                }
            }
        view.findViewById<SwipeRefreshLayout>(R.id.my_purchases_list_swipe_refresh)
            .setOnRefreshListener {
                // The spinner is not stopped here; it follows result.isRefreshing once the view
                // model publishes the next result.
                listViewModel.refreshList()
            }
        // The page-load event fires each time the view is created, including after a configuration
        // change.
        analytics.ordersPageLoaded()
    }

    override fun removeObservers() {
        listViewModel.result.removeObservers(viewLifecycleOwner)
    }

    /**
     * The scroll listener calls this when it comes within LOAD_MORE_OFFSET items of the end, to
     * load further purchases.
     */
    override fun onScrollEnd() {
        listViewModel.loadPurchases()
    }

    override fun onItemClicked(summary: OrderSummary) {
        // Opening details from this list always tags the analytics data with the OrderHistory
        // scope.
        stateViewModel.goToDetails(summary, MyPurchasesAnalyticsData(MyPurchasesScope.OrderHistory))
    }

    /**
     * This method updates the view based on the result object.
     */
    private fun setupView(result: MyPurchasesListResult) {
        requireView().findViewById<TextView>(R.id.my_purchases_list_header).setTextOrGone(result.headerMessageResource)
        requireView().findViewById<TextView>(R.id.my_purchases_list_sub_header)
            .setTextOrGone(result.subHeaderMessageResource)
        // The message container is the inverse of the list: when listVisible is false it is shown.
        // For example, with spinnerVisible true the container and spinner show, the RecyclerView
        // is gone and the app bar is expanded.
        requireView().findViewById<LinearLayout>(R.id.my_purchases_list_message_container).visibility =
            if (result.listVisible) GONE else VISIBLE
        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.my_purchases_list_loading_spinner).visibility =
            if (result.spinnerVisible) VISIBLE else GONE
        requireView().findViewById<ImageView>(R.id.my_purchases_list_empty_icon).visibility =
            if (result.iconVisible) VISIBLE else GONE
        requireView().findViewById<RecyclerView>(R.id.my_purchases_list_recycler_view).visibility =
            if (result.listVisible) VISIBLE else GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.my_purchases_list_swipe_refresh).isRefreshing =
            result.isRefreshing
        // The app bar is expanded only when the host is a MyPurchasesActivity; any other host is
        // skipped by the safe cast.
        if (!result.listVisible) {
            (activity as? MyPurchasesActivity)?.expandAppBar()
        }
    }

    companion object {
        /**
         * The fragment tag.
         */
        const val FRAGMENT_TAG = "MY PURCHASES LIST FRAGMENT"

        @StringRes
        private val FRAGMENT_TITLE_ID = R.string.my_purchases_list_title
        private const val LOAD_MORE_OFFSET = 3

        /**
         * Create a new instance of this MyPurchasesListFragment.
         */
        fun newInstance(): MyPurchasesListFragment =
            MyPurchasesListFragment()
    }
}
