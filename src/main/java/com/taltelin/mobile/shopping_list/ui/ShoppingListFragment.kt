/*
 * Shows the user's shopping lists in a swipeable RecyclerView with pull-to-refresh and one tab per
 * list, and hands the user's actions to a ShoppingListViewModel shared with the host activity.
 * onActivityCreated first sets up the recycler view, then observes the view model's LiveData
 * streams. Item views go into the adapter, list names rebuild the tabs, and refresh, retry and
 * menu events drive the spinner and resyncs. The adapter and the touch-helper callback call back
 * into this fragment, which maps adapter positions to items before calling the view model. Sync
 * starts, tab selection and menu refresh turn the refresh spinner on; updateRecyclerView or
 * refreshLiveData turn it off.
 */
package com.taltelin.mobile.shopping_list.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.home.fragments.StoreIndicatorView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.shopping_list.view_models.ShoppingListAction
import com.taltelin.mobile.shopping_list.view_models.ShoppingListNameData
import com.taltelin.mobile.shopping_list.view_models.ShoppingListViewModel
import com.taltelin.mobile.shoppinglist.action.SearchAction
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigator
import com.taltelin.mobile.shoppinglist.ui.adapter.ShoppingListAdapter
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListLandingView
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListTouchHelperCallback
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListView
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import javax.inject.Inject

/**
 * Fragment used for displaying the Shopping List feature.
 */
class ShoppingListFragment : BaseFragment(R.layout.shopping_list_fragment), ShoppingListAdapter.ShoppingListListener, SwipeRefreshLayout.OnRefreshListener, ShoppingListTouchHelperCallback.Listener {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var taltelinContext: TaltelinContext

    @Inject
    lateinit var userModalityManager: UserModalityManager

    @Inject
    internal lateinit var shoppingListOutwardNavigator: ShoppingListOutwardNavigator

    @Inject
    lateinit var searchAction: SearchAction

    @Inject
    lateinit var toggle: Toggles

    @Inject
    lateinit var accessibilityManager: AccessibilityManager

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var displayAlertAnalyticsWrapper: DisplayAlertAnalyticsWrapper

    /**
     * Scoped to the activity, so every fragment of that activity that asks the same way gets this
     * instance. The factory is read on first access, so injection must finish before viewModel is
     * first used.
     */
    private val viewModel: ShoppingListViewModel by activityViewModels { viewModelFactory }

    /**
     * One dialog instance is kept for the fragment's life; showAddListPopUp checks isAdded on it
     * so repeated taps do not show it twice.
     */
    private val addFragment: AddShoppingListDialogFragment by lazy { AddShoppingListDialogFragment.addListInstance }

    /**
     * Built on first access in configureRecyclerView. It reads viewModel, so it needs injection
     * done and the activity attached.
     */
    private val shoppingListAdapter: ShoppingListAdapter by lazy {
        ShoppingListAdapter(taltelinContext, userModalityManager, this, viewModel.isCompletedShownLiveData, viewModel.espotAction, searchAction)
    }

    /**
     * Assigned only in configureRecyclerView; reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var touchHelper: ItemTouchHelper

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.loadEspots(requireContext())
        // Runs before any observer is registered, so the adapter is already attached when the
        // first list views arrive.
        configureRecyclerView()

        viewModel.modalityLiveData.observe(viewLifecycleOwner, object : Observer<Modality> {
            override fun onChanged(modality: Modality?) {
                // In store mode the store indicator is hidden; otherwise it is shown. Either way
                // it gets the new modality, even a null one.
                requireView().findViewById<StoreIndicatorView>(R.id.storeRow).visibility =
                    if (viewModel.isStoreMode()) View.GONE else View.VISIBLE

                requireView().findViewById<StoreIndicatorView>(R.id.storeRow).setModality(modality)
            }
        })
        viewModel.shoppingListViews.observe(viewLifecycleOwner, object : Observer<List<ShoppingListView>> {
            override fun onChanged(shoppingListViews: List<ShoppingListView>?) {
                updateRecyclerView(shoppingListViews!!)
            }
        })
        viewModel.shoppingListNames.observe(viewLifecycleOwner, object : Observer<List<ShoppingListNameData>?> {
            override fun onChanged(list: List<ShoppingListNameData>?) {
                // A null list leaves the current tabs alone; a non-null one rebuilds all tabs from
                // scratch.
                list?.run { setUpMultiListTabs(list) }
            }
        })

        viewModel.messageData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(message: String?) {
                Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
            }
        })

        // Only the emission matters, not its Unit value: each one tells the view model that espot
        // data has loaded.
        viewModel.toaLiveData.observe(viewLifecycleOwner, object : Observer<Unit> {
            override fun onChanged(unit: Unit?) {
                viewModel.onEspotDataLoaded()
            }
        })

        // Spinner is turned on before the first sync. It goes off when shoppingListViews delivers
        // through updateRecyclerView, or when refreshLiveData posts false.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        viewModel.syncShoppingLists()

        viewModel.menuAction.observe(viewLifecycleOwner, object : Observer<Event<ShoppingListAction>> {
            override fun onChanged(shoppingListAction: Event<ShoppingListAction>?) {
                // Only RefreshList acts here: it shows the spinner and resyncs the active list.
                // Every other action is ignored.
                when (shoppingListAction!!.peek()) {
                    is ShoppingListAction.RefreshList -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

                        refreshList()
                    }
                    else -> Unit
                }
            }
        })
        viewModel.refreshLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(refresh: Boolean?) {
                // A null value counts as false and stops the spinner.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = refresh ?: false
            }
        })

        viewModel.retryLiveData.observe(viewLifecycleOwner, object : Observer<ShoppingListViewModel.RetryStatus?> {
            override fun onChanged(retryStatus: ShoppingListViewModel.RetryStatus?) {
                handleRetry(retryStatus)
            }
        })

        // With the toggle on, a default list is requested at startup. A RETRY status from
        // retryLiveData repeats the request through handleRetry.
        if (toggle.get(Toggle.ShoppingListGcpMigration).isEnabled) {
            viewModel.createDefaultShoppingList()
        }
    }

    /**
     * A null status does nothing. RETRY asks again for the default list. DO_NOTHING is an explicit
     * no-op, so the when covers both enum values.
     */
    private fun handleRetry(retryStatus: ShoppingListViewModel.RetryStatus?) {
        retryStatus?.run {
            when (retryStatus) {
                ShoppingListViewModel.RetryStatus.RETRY -> {
                    viewModel.createDefaultShoppingList()
                }
                ShoppingListViewModel.RetryStatus.DO_NOTHING -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Init analytics go out on every view creation, before super builds the layout passed to
        // the BaseFragment constructor.
        viewModel.sendInitAppAnalytics()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun replaceItemInList(
        enrichedProduct: EnrichedProduct,
        positionInCarousel: Int,
        itemToBeReplaced: ShoppingListItem,
        itemAction: ItemAction
    ) {
        viewModel.replaceItemInList(enrichedProduct, positionInCarousel, itemToBeReplaced, itemAction)
    }

    override fun hideSimilarItems(itemName: String) {
        viewModel.clearSimilarItemsData(itemName)
    }

    override fun findItemFor(itemName: String) {
        viewModel.findItemFor(itemName)
    }

    override fun onPastPurchaseLinkClicked() {
        shoppingListOutwardNavigator.startPastPurchasesFlow(requireContext())
    }

    override fun deleteListItems() {
        showEmptyListPopup()
    }

    override fun onReuseListClicked() {
        viewModel.onReuseList()
    }

    override fun onCompleteListClicked() {
        viewModel.onCompleteList()
    }

    /**
     * Fills the card shown for a completed list. Tapping the card unchecks all items through
     * onUnCheckAllItems, not onReuseList. The count comes from runningTotal's totalQty, which is
     * null until a total has been posted.
     */
    override fun buildCompletedListView(reuseListCard: ShoppingListLandingView) {
        reuseListCard.setIcon(R.drawable.ic_reuse_list)
        reuseListCard.setAction(getString(R.string.reuse_this_list))
        reuseListCard.setItemCount(getString(R.string.list_count, viewModel.runningTotal.value?.totalQty))
        reuseListCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.onUnCheckAllItems()
            }
        })
    }

    override fun onItemChecked(
        position: Int,
        checked: Boolean,
        view: ShoppingListView
    ) {
        viewModel.onItemCheckUnCheck(position, checked, view)
        // Passes the opposite of the new state. Checking an item gives false, which announces the
        // "checked" string; unchecking gives true, which announces "unchecked".
        doAccessibilityForSwipeCheckUncheckIfNeeded(!checked)
    }

    override fun onItemAction(
        cartQty: Int,
        position: Int,
        itemAction: ItemAction?
    ) {
        // The raw adapter position becomes an item through the adapter, and that item is passed as
        // it comes, even null.
        viewModel.itemAction(itemAction, shoppingListAdapter.getShoppingListItem(position))
    }

    override fun onCouponAnalyticsAction(
        itemView: ShoppingListView,
        position: Int,
        action: ProductCouponAnalyticAction
    ) {
        viewModel.onCouponAnalyticsAction(itemView, position, action)
    }

    override fun sendSubcomLimitAnalytic(
        itemView: ShoppingListView,
        modalityType: ModalityType
    ) {
        (itemView as? ShoppingListView.Product)?.let {
            displayAlertAnalyticsWrapper.sendSubcomLimitAnalytics(
                ComponentName.ListDetails,
                AnalyticsPageName.CartAndList.List,
                CartProduct((it.shoppingListItem as? ProductShoppingListItem)?.product ?: return),
                modalityType
            )
        }
    }

    override fun onItemPressed(position: Int) {
        // The adapter turns the raw position into both the item and its own item position, and the
        // view model gets both.
        viewModel.onItemPressed(shoppingListAdapter.getShoppingListItem(position), shoppingListAdapter.getShoppingListItemPosition(position))
    }

    override fun onMaxQuantityReached() {
    }

    override fun onAddFromCart() {
        viewModel.onAddCartItemsToList()
    }

    override fun onHeaderClick() {
        viewModel.onShoppingListHeaderClick()
    }

    override fun onHeaderActionClick(headerView: ShoppingListView.Header) {
        viewModel.onShoppingListHeaderActionClick(headerView)
    }

    override fun onItemDeleted(position: Int) {
        // The position comes from the adapter row, so it is resolved to an item before the delete
        // request.
        viewModel.deleteItemFromList(shoppingListAdapter.getShoppingListItem(position))
    }

    override fun onItemChecked(position: Int) {
        val shoppingListItem = shoppingListAdapter.getShoppingListItem(position)
        // A position with no item is ignored, so nothing is toggled and nothing is announced.
        shoppingListItem?.let {
            viewModel.toggleCheckedState(it)
            // The flag comes from isChecked read after toggleCheckedState. Which string is
            // announced therefore depends on the item's state at that moment.
            doAccessibilityForSwipeCheckUncheckIfNeeded(!it.isChecked)
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh shows its own spinner, so only the active list needs resyncing here.
        refreshList()
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // While false, pull-to-refresh gestures are ignored. configureRecyclerView turns it back
        // on at setup.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = enabled
    }

    override fun onDetach() {
        // Espot end analytics are sent before the fragment detaches from its activity.
        viewModel.sendEspotEndAnalytics()
        super.onDetach()
    }

    private fun configureRecyclerView() {
        // The callback is given this fragment as its Listener, so swipe callbacks come back here.
        val touchHelperCallback = ShoppingListTouchHelperCallback(this)
        touchHelper = ItemTouchHelper(touchHelperCallback)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.shoppingListRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = shoppingListAdapter
        // With change animations off, changed rows are rebound in place and do not cross-fade
        // between two holders.
        val animator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
        recyclerView.itemAnimator = animator

        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemAdapterPosition = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns 0 when the top row is visible and -1 when
                // the list is empty. Any larger value means the first row has scrolled off, and
                // end analytics are then sent on every scroll event after that.
                if (visibleItemAdapterPosition > 0) {
                    viewModel.sendEspotEndAnalytics()
                }
            }
        })

        // Store mode is checked once, here, so a mode change later does not add or remove the
        // divider.
        if (viewModel.isStoreMode()) {
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(recyclerView.context))
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
        // Pull-to-refresh gestures are sent to onRefresh on this fragment.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
    }

    private fun refreshList() {
        // Only the active list is synced here; startup uses syncShoppingLists instead.
        viewModel.syncActiveList()
    }

    private fun setUpMultiListTabs(shoppingListNamesData: List<ShoppingListNameData>) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.list_tabs)

        // Listeners are removed before the tabs, so clearing and re-adding tabs cannot fire
        // onTabSelected and start a sync.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()

        shoppingListNamesData.forEach {
            tabLayout.findViewById<TabLayout>(R.id.list_tabs).apply {
                val tab = findViewById<TabLayout>(R.id.list_tabs).newTab()
                tab.text = it.nameToBeDisplayed
                // The list ID is stored as the tab tag and read back in onTabSelected with a
                // String cast.
                tab.tag = it.shoppingListID
                addTab(tab)
            }
        }

        // Added after the tabs, so the automatic selection of the first added tab does not trigger
        // a sync. Only later user selections do.
        requireView().findViewById<TabLayout>(R.id.list_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    // Spinner shows until the selected list's views arrive in updateRecyclerView.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

                    viewModel.onTabSelected(tab.tag as String)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // do nothing
            }
        })

        // The click listener is set again on every tab rebuild and opens the add-list dialog.
        requireView().findViewById<ConstraintLayout>(R.id.create_new_list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showAddListPopUp()
            }
        })
    }

    private fun updateRecyclerView(shoppingListViews: List<ShoppingListView>) {
        // Each emission replaces the adapter's views and then ends any refresh in progress.
        shoppingListAdapter.updateViews(shoppingListViews)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    private fun showEmptyListPopup() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.shopping_list_empty_confirm),
            getString(R.string.shopping_list_empty_list_text)
        )
            .withTitle(getString(R.string.shopping_list_empty_list_title))
            .withCancelButton(getString(R.string.shopping_list_remove_cancel))
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(tag: Int, button: Int) {
                    // Only the positive button empties the active list; cancel or dismiss changes
                    // nothing. The dialog is registered with tag 0.
                    if (button == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.emptyActiveList()
                    }
                }
            }, 0)
            .build()
            .showIn(requireActivity())
    }

    private fun showAddListPopUp() {
        if (!addFragment.isAdded) {
            // The same instance is never shown twice at once; FRAGMENT_TAG is also used as this
            // dialog's tag.
            addFragment.show(parentFragmentManager, FRAGMENT_TAG)
        }
    }

    private fun doAccessibilityForSwipeCheckUncheckIfNeeded(isExpectedStateOfItemChecked: Boolean) {
        // Nothing is announced while accessibility is off. When it is on, one announcement event
        // is sent with the recycler view as its source.
        if (accessibilityManager.isEnabled) {
            accessibilityManager.sendAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply {
                text.add(
                    resources.getText(
                        if (isExpectedStateOfItemChecked) {
                            R.string.accessibility_shopping_list_item_unchecked
                        } else {
                            R.string.accessibility_shopping_list_item_checked
                        }
                    )
                )
                isEnabled = true
                className = javaClass.name
                packageName = requireContext().packageName
                setSource(requireView().findViewById<RecyclerView>(R.id.shoppingListRecyclerView))
            })
        }
    }

    companion object {
        /**
         * Tag used when the add-list dialog is shown from showAddListPopUp.
         */
        const val FRAGMENT_TAG = "ShoppingListFragment"

        /**
         * Creates an instance of ShoppingListFragment.
         *
         * @return the new instance that was created.
         */
        @JvmStatic
        fun newInstance(): ShoppingListFragment {
            // Takes no arguments; all state comes from injection and the activity-scoped view
            // model.
            return ShoppingListFragment()
        }
    }
}
