/*
 * Shows the recent items list with pull-to-refresh and paging, driven by an activity-scoped view
 * model. onViewCreated sets up the swipe-refresh, a vertical layout manager, a scroll-to-end
 * listener and the adapter, then asks the view model for a first load; scrolling near the end
 * calls back into onScrollEnd for more. setupObservers subscribes to the view model's network
 * state and one-off events, which drive view visibility, row updates, product detail navigation,
 * error dialogs and the create-list dialog. The adapter and the create-list dialog are built
 * lazily and then reused.
 */
package com.taltelin.mobile.recentitems.view

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taltelin.design.components.KdsLoadingIndicatorCircular
import com.taltelin.mobile.components.recyclerview.LinearLayoutScrollToEndListener
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesNetworkState
import com.taltelin.mobile.mypurchases.common.view.ObserverFragment
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.recentitems.R
import com.taltelin.mobile.recentitems.RecentItemsViewModel
import com.taltelin.mobile.recentitems.model.RecentItemsErrorMessage
import com.taltelin.mobile.recentitems.utility.RecentItemsAnalytics
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.ui.extensions.openAlertDialog
import com.taltelin.mobile.ui.extensions.setTextOrGone
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

class RecentItemsFragment : ObserverFragment(), LinearLayoutScrollToEndListener.Host {
    companion object {
        /**
         * Holds a string resource id, not the text, so callers must resolve it themselves.
         */
        val PAGE_TITLE = R.string.recent_items_title
        const val FRAGMENT_TAG = "MY PURCHASES RECENT ITEMS FRAGMENT"
        private val TAG = RecentItemsFragment::class.simpleName
        /**
         * Passed with the layout manager to LinearLayoutScrollToEndListener in onViewCreated.
         */
        private const val LOAD_MORE_OFFSET = 5

        fun newInstance(): RecentItemsFragment {
            return RecentItemsFragment()
        }
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and it
     * outlives this fragment's view; the factory is read on first access, so injection must happen
     * before then.
     */
    private val viewModel: RecentItemsViewModel by activityViewModels { viewModelFactory }
    /**
     * Assigned in onViewCreated; onStateChange reads it, so state must not be delivered to this
     * fragment before the view is set up.
     */
    private lateinit var scrollListener: LinearLayoutScrollToEndListener

    @Inject
    lateinit var userModalityManager: UserModalityManager

    /**
     * This is an instance of [RecentItemsAnalytics] that implements
     * the firing of the Recent Items Page Load
     *
     */
    @Inject
    lateinit var analytics: RecentItemsAnalytics

    @Inject
    lateinit var kontext: TaltelinContext

    /**
     * Built on first access, after injection, and kept as a fragment field, so a recreated view
     * gets the same adapter back.
     */
    private val adapter: RecentItemsAdapter by lazy {
        RecentItemsAdapter(kontext, userModalityManager, viewModel)
    }

    /**
     * One dialog instance serves every create-list request; its listener is replaced on each
     * showCreateShoppingListDialog call.
     */
    private val createNewShoppingListFragment: CreateNewShoppingListFragment by lazy {
        CreateNewShoppingListFragment.getAddListInstance()
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return com.taltelin.mobile.R.layout.recent_items_fragment
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    override fun setupObservers() {
        viewModel.state.observe(
            viewLifecycleOwner
        ) { state -> onStateChange(state) }
        // The event carries an adapter position, so only that row is re-bound.
        viewModel.productUpdatedEvent.observe(viewLifecycleOwner) { adapter.notifyItemChanged(it) }
        // The pair holds the item position first and its ProductAnalytic second.
        viewModel.goToPdpEvent.observe(viewLifecycleOwner) { data ->
            launchPDP(
                data.first,
                data.second
            )
        }
        viewModel.showErrorEvent.observe(viewLifecycleOwner) { error: RecentItemsErrorMessage ->
            showError(
                error
            )
        }
        viewModel.showCreateShoppingListEvent.observe(viewLifecycleOwner) { data ->
            showCreateShoppingListDialog(
                data
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh makes the same getRecentItems(true) call as the first load at the end of
        // this method.
        requireView().findViewById<SwipeRefreshLayout>(com.taltelin.mobile.R.id.recent_items_swipe_refresh)
            .setOnRefreshListener { viewModel.getRecentItems(true) }
        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        scrollListener = LinearLayoutScrollToEndListener(
            layoutManager,
            this, LOAD_MORE_OFFSET
        )
        requireView().findViewById<RecyclerView>(com.taltelin.mobile.R.id.recent_items_list).also {
            it.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(com.taltelin.mobile.R.id.recent_items_list).also {
            it.addOnScrollListener(scrollListener)
        }
        requireView().findViewById<RecyclerView>(com.taltelin.mobile.R.id.recent_items_list).also {
            it.adapter = adapter
        }
        // The list, layout manager, scroll listener and adapter are all attached above before this
        // first request is made.
        viewModel.getRecentItems(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from product detail records another page load.
        analytics.recentItemsPageLoaded()
    }

    /**
     * The listener captures itemToBeAdded, so confirming replays that item's action with its
     * stored quantity, position and action.
     */
    private fun showCreateShoppingListDialog(itemToBeAdded: ShoppingListInteractor.ItemActionData) {
        createNewShoppingListFragment.updateListener(object :
            CreateNewShoppingListFragment.CreateDialogListener {
            override fun onCancelClick() {
                // Re-binds every row from the adapter's data without running the item action.
                adapter.notifyDataSetChanged()
            }

            override fun onOkayClick() {
                viewModel.handleItemAction(
                    itemToBeAdded.quantity, itemToBeAdded.position, itemToBeAdded.itemAction
                )
                createNewShoppingListFragment.onDismissDialog()
            }
        })
        createNewShoppingListFragment.show(parentFragmentManager, "ShoppingListFragment")
    }

    /**
     * Detaches the state, product-updated, product-detail and error observers from
     * viewLifecycleOwner.
     */
    override fun removeObservers() {
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.productUpdatedEvent.removeObservers(viewLifecycleOwner)
        viewModel.goToPdpEvent.removeObservers(viewLifecycleOwner)
        viewModel.showErrorEvent.removeObservers(viewLifecycleOwner)
    }

    /**
     * Maps each state onto the views: the spinner shows only for Refreshing, the swipe indicator
     * only for Loading, the empty layout only for Empty, the error text only for Failed, and the
     * list for Success or Loading. For example, Refreshing shows the spinner, hides the list and
     * turns the swipe indicator off.
     */
    private fun onStateChange(state: MyPurchasesNetworkState) {
        requireView().findViewById<KdsLoadingIndicatorCircular>(com.taltelin.mobile.R.id.recent_items_loading_spinner).also {
            it.visibility =
                if (state == MyPurchasesNetworkState.Refreshing) VISIBLE else GONE
        }
        requireView().findViewById<SwipeRefreshLayout>(com.taltelin.mobile.R.id.recent_items_swipe_refresh).also {
            it.isRefreshing = state == MyPurchasesNetworkState.Loading
        }
        if (state != MyPurchasesNetworkState.Loading || state != MyPurchasesNetworkState.Refreshing) scrollListener.eventHandled()
        requireView().findViewById<LinearLayout>(com.taltelin.mobile.R.id.recent_items_no_data_layout).also {
            it.visibility = if (state is MyPurchasesNetworkState.Empty) VISIBLE else GONE
        }
        requireView().findViewById<TextView>(com.taltelin.mobile.R.id.recent_items_error_message).also {
            // Any state other than Failed passes null here.
            it.setTextOrGone((state as? MyPurchasesNetworkState.Failed)?.error?.message)
        }
        requireView().findViewById<RecyclerView>(com.taltelin.mobile.R.id.recent_items_list).also {
            it.visibility =
                if (state == MyPurchasesNetworkState.Success || state == MyPurchasesNetworkState.Loading) VISIBLE else GONE
        }
        // A full rebind happens only on Success; Loading keeps the current rows on screen.
        if (state == MyPurchasesNetworkState.Success) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing if the view model has no product at this position, and only logs a warning if
     * there is no activity; otherwise it opens product detail with the product's upc, the analytic
     * and the position.
     */
    private fun launchPDP(position: Int, analytic: ProductAnalytic) {
        activity?.let {
            viewModel.getProduct(position)?.also { product ->
                startActivity(
                    ProductDetailFragmentActivity
                        .launchForProduct(it, product.upc, analytic, position, null, null)
                )
                // Called after startActivity so the slide animation applies to that transition.
                it.overridePendingTransition(
                    R.anim.pull_in_right,
                    com.taltelin.mobile.R.anim.push_out_left
                )
            }
        } ?: Log.w(
            TAG,
            "launchPDP called before Activity has been initialised"
        )
    }

    private fun showError(error: RecentItemsErrorMessage) {
        openAlertDialog(error.title, error.message)
    }

    /**
     * Called by the scroll listener near the list end and uses getRecentItems's default argument,
     * unlike the true passed for the first load and refresh.
     */
    override fun onScrollEnd() {
        viewModel.getRecentItems()
    }
}
