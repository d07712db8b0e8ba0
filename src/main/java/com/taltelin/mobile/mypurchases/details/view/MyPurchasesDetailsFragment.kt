/*
 * Shows the details of one purchase inside an activity whose view models it shares with its
 * sibling fragments. When the shared navigation state becomes a Details state, the fragment asks
 * the details view model to load that order. It then renders Loading, Success or Failed states by
 * switching which views are visible. On success it picks a list adapter from the order status and
 * whether the order ships, then fetches store data for fuel, in-store or pickup orders. One-shot
 * view model events open product pages, web pages, directions, calendar entries, the vendor inbox
 * and dialogs, and the `adapter` field links the loaded order to later item updates.
 */
package com.taltelin.mobile.mypurchases.details.view

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.taltelin.mobile.R
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.MyPurchasesStateViewModel
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesErrorMessage
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.utility.openDrivingDirections
import com.taltelin.mobile.mypurchases.common.view.ObserverFragment
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsState
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.model.MyPurchasesCalenderData
import com.taltelin.mobile.mypurchases.details.model.MyPurchasesPDPNavData
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchasesDetailsBaseAdapter
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchasesDetailsCanceledAdapter
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchasesDetailsCompletedAdapter
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchasesDetailsCompletedShipAdapter
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchasesDetailsPendingAdapter
import com.taltelin.mobile.mypurchases.details.view.adapter.MyPurchasesDetailsPendingShipAdapter
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.ui.extensions.setNegativeButton
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.vendorinbox.model.Conversation
import com.taltelin.mobile.vendorinbox.ui.VendorInboxActivity

import javax.inject.Inject

/**
 * Details Fragment
 */
class MyPurchasesDetailsFragment : ObserverFragment() {

    /**
     * Assigned only by the three adapter helpers, so only after a Success state has been handled;
     * the store callback, item updates and the shopping list cancel path all read it and throw
     * UninitializedPropertyAccessException if no order has loaded yet.
     */
    private lateinit var adapter: MyPurchasesDetailsBaseAdapter

    /**
     * Injected before use; the completed adapters need it to build their rows.
     */
    @Inject
    internal lateinit var userModalityManager: UserModalityManager

    /**
     * Read lazily by both activityViewModels delegates, so injection must finish before either
     * view model is first touched in setupObservers or onCreateOptionsMenu.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped, so the navigation state and receipt navigation are shared with the other
     * fragments of the same activity rather than owned by this fragment.
     */
    private val stateViewModel by activityViewModels<MyPurchasesStateViewModel> { viewModelFactory }

    private val detailsViewModel by activityViewModels<MyPurchasesDetailsViewModel> { viewModelFactory }

    /**
     * Built once on first use and reused for every create-list request;
     * showCreateShoppingListDialog replaces its listener each time so the callbacks act on the
     * latest item.
     */
    private val createNewShoppingListFragment: CreateNewShoppingListFragment by lazy {
        CreateNewShoppingListFragment.getAddListInstance()
    }

    /**
     * The receipt menu is inflated only if the view model reports an image at the moment the menu
     * is built; the item is then shown and wired only when showReceiptImageLinkEvent fires.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (detailsViewModel.receiptImageIsAvailable) {
            inflater.inflate(R.menu.my_purchases_receipt_image_menu, menu)
            val receiptImageMenuItem = menu.findItem(R.id.my_purchases_menu_receipt_image)
            if (receiptImageMenuItem != null) {
                detailsViewModel.showReceiptImageLinkEvent.observe(viewLifecycleOwner, { showReceiptImageLink(receiptImageMenuItem) })
            }
        }
    }
    /**
     * Every Details navigation state starts a load with its summary and analytics data, and other
     * navigation states are ignored here; the remaining observers turn each view model event into
     * a UI action.
     */
    override fun setupObservers() {
        stateViewModel.navState.observe(viewLifecycleOwner, {
            if (it is MyPurchasesState.Details) {
                detailsViewModel.loadDetails(it.summary, it.analyticsData)
            }
        })
        detailsViewModel.state.observe(viewLifecycleOwner, { onNetworkStateChange(it) })
        detailsViewModel.goToPdpEvent.observe(viewLifecycleOwner, { launchPDP(it) })
        detailsViewModel.updateItemEvent.observe(viewLifecycleOwner, { updateAdapterItemAtPosition(it) })
        detailsViewModel.goToShipmentEvent.observe(viewLifecycleOwner, { context?.startActivity(IntentUtil.buildIntentForOpeningWebpage(it)) })
        detailsViewModel.showSubsInstructionsInfoEvent.observe(viewLifecycleOwner, { showSubsInfo() })
        detailsViewModel.goToAddressDirectionsEvent.observe(viewLifecycleOwner, { address -> context?.let { address.openDrivingDirections(it) } })
        detailsViewModel.addToCalendarEvent.observe(viewLifecycleOwner, { addEventToCalendar(it) })
        detailsViewModel.showErrorEvent.observe(viewLifecycleOwner, { showError(it) })
        detailsViewModel.navToVendorInbox.observe(viewLifecycleOwner, { navigateToVendorInbox(it.first, it.second) })
        // Vendor messages are forwarded only when the current adapter is the completed ship
        // adapter; with any other adapter the safe cast yields null and the messages are dropped.
        detailsViewModel.showVendorMessages.observe(viewLifecycleOwner, { (adapter as? MyPurchasesDetailsCompletedShipAdapter)?.setVendorMessages(it) })
        detailsViewModel.showCreateShoppingListEvent.observe(viewLifecycleOwner, { showCreateShoppingListDialog(it) })
    }

    /**
     * Turns on options menu callbacks so onCreateOptionsMenu runs, and sets the activity title to
     * the details title.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().setTitle(FRAGMENT_TITLE_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With change animations off, notifyItemChanged from updateItemEvent rebinds the row in
        // place instead of cross-fading an old and a new copy.
        view.findViewById<RecyclerView>(R.id.my_purchases_details_recycler_view).itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        // A pull to refresh reloads through the view model; the refresh indicator is cleared by
        // setupView when the next state arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.my_purchases_details_swipe_refresh).setOnRefreshListener {
            detailsViewModel.refreshDetails()
        }
    }

    override fun removeObservers() {
        stateViewModel.navState.removeObservers(viewLifecycleOwner)
        detailsViewModel.state.removeObservers(viewLifecycleOwner)
        detailsViewModel.goToPdpEvent.removeObservers(viewLifecycleOwner)
        detailsViewModel.updateItemEvent.removeObservers(viewLifecycleOwner)
        detailsViewModel.goToShipmentEvent.removeObservers(viewLifecycleOwner)
        detailsViewModel.showSubsInstructionsInfoEvent.removeObservers(viewLifecycleOwner)
        detailsViewModel.goToAddressDirectionsEvent.removeObservers(viewLifecycleOwner)
        detailsViewModel.addToCalendarEvent.removeObservers(viewLifecycleOwner)
        detailsViewModel.showErrorEvent.removeObservers(viewLifecycleOwner)
    }

    /**
     * Loading is matched by equality while Success and Failed are matched by type; any other state
     * leaves the views unchanged.
     */
    private fun onNetworkStateChange(state: MyPurchasesDetailsState) {
        if (state == MyPurchasesDetailsState.Loading) {
            setupView(spinnerVisible = true)
        } else if (state is MyPurchasesDetailsState.Success) {
            setupView(listVisible = true)
            onOrderLoaded(state.details)
        } else if (state is MyPurchasesDetailsState.Failed) {
            setupView(error = state.error)
        }
    }

    /**
     * Hides the refresh indicator, then shows at most one of spinner, list or error text. The
     * message container wraps the spinner and the error, so it is visible for either. For example,
     * setupView(error = e) hides the spinner and list and shows both the container and the error.
     */
    private fun setupView(spinnerVisible: Boolean = false, listVisible: Boolean = false, error: MyPurchasesErrorMessage? = null) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.my_purchases_details_swipe_refresh).isRefreshing = false
        requireView().findViewById<ProgressBar>(R.id.my_purchases_details_loading_spinner).visibility = if (spinnerVisible) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(R.id.my_purchases_details_recycler_view).visibility = if (listVisible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.my_purchases_details_error).visibility = if (error != null) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.my_purchases_details_message_container).visibility = if (spinnerVisible || error != null) View.VISIBLE else View.GONE

        if (error != null) {
            requireView().findViewById<TextView>(R.id.my_purchases_details_error).setText(error.message)
        }
    }

    /**
     * Replaces the RecyclerView adapter according to the order status. Any exception raised here,
     * including the one thrown for INVALID, is only logged, so an invalid order leaves the generic
     * error on screen and skips the store lookup.
     */
    private fun onOrderLoaded(details: PurchaseDetails) {
        try {
            requireView().findViewById<RecyclerView>(R.id.my_purchases_details_recycler_view).adapter = when (details.status) {
                OrderStatus.IN_PROGRESS -> {
                    val pendingAdapter = getPendingAdapter(details)
                    pendingAdapter
                }
                OrderStatus.CANCELED -> {
                    val cancelAdapter = getCanceledAdapter(details)
                    cancelAdapter
                }
                OrderStatus.COMPLETE -> {
                    val completeAdapter = getCompletedAdapter(details)
                    completeAdapter
                }
                OrderStatus.INVALID -> {
                    // The error view is set before throwing because the catch block below only
                    // logs.
                    setupView(error = MyPurchasesErrorMessage.Generic)
                    throw IllegalStateException("Order status is invalid")
                }
            }

            // Store details are requested only for fuel, in-store or pickup orders; the callback
            // writes into the field the helper above has just assigned.
            if (details.isFuel || details.isInStore || details.isPickup) {
                detailsViewModel.getStoreDetails(details) { adapter.setStore(it) }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Ship orders get the ship variant, which must extend the pending adapter to satisfy the
     * return type; the result is also stored in the field as a side effect.
     */
    private fun getPendingAdapter(details: PurchaseDetails): MyPurchasesDetailsPendingAdapter {
        val pendingAdapter = if (details.isShip) {
            MyPurchasesDetailsPendingShipAdapter(details, taltelinContext, requireContext(), detailsViewModel)
        } else {
            MyPurchasesDetailsPendingAdapter(details, taltelinContext, requireContext(), detailsViewModel)
        }
        adapter = pendingAdapter
        return pendingAdapter
    }

    /**
     * Canceled orders use a single adapter whether or not they ship, and the result is also stored
     * in the field.
     */
    private fun getCanceledAdapter(details: PurchaseDetails): MyPurchasesDetailsCanceledAdapter {
        val canceledAdapter = MyPurchasesDetailsCanceledAdapter(details, taltelinContext, requireContext(), detailsViewModel)
        adapter = canceledAdapter
        return canceledAdapter
    }

    /**
     * Unlike the pending and canceled adapters, the completed adapters receive the modality
     * manager instead of a Context; the result is stored in the field as well.
     */
    private fun getCompletedAdapter(details: PurchaseDetails): MyPurchasesDetailsCompletedAdapter {
        val completedAdapter = if (details.isShip) {
            MyPurchasesDetailsCompletedShipAdapter(details, taltelinContext, userModalityManager, detailsViewModel)
        } else {
            MyPurchasesDetailsCompletedAdapter(details, taltelinContext, userModalityManager, detailsViewModel)
        }
        adapter = completedAdapter
        return completedAdapter
    }

    /**
     * Makes the receipt menu item visible and routes clicks to the shared state view model;
     * returning true marks the click as handled.
     */
    fun showReceiptImageLink(menuItem: MenuItem) {
        menuItem.isVisible = true
        menuItem.setOnMenuItemClickListener {
            stateViewModel.goToReceiptImage()
            true
        }
    }

    /**
     * Opens the product page for the tapped item, passing null as the fourth argument after UPC,
     * analytics and position, then applies the slide transition. If the fragment has no activity,
     * it only logs a warning.
     */
    private fun launchPDP(navData: MyPurchasesPDPNavData) {
        activity?.let { activity ->
            startActivity(
                ProductDetailFragmentActivity.launchForProduct(
                    activity,
                    navData.upc,
                    navData.analytic,
                    navData.position,
                    null,
                    navData.orderID
                )
            )
            // The transition must be overridden right after startActivity to replace the default
            // animation for that launch.
            activity.overridePendingTransition(com.taltelin.mobile.mypurchases.R.anim.pull_in_right, com.taltelin.mobile.R.anim.push_out_left)
        } ?: Log.w(TAG, "launchPDP called before Activity has been initialised")
    }

    /**
     * Redraws one row at the position supplied by the view model, without rebinding the rest of
     * the list.
     */
    private fun updateAdapterItemAtPosition(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /**
     * Shows the substitution instructions with a single dismiss button; nothing is shown if the
     * fragment is detached.
     */
    private fun showSubsInfo() {
        context?.let { context ->
            AlertDialog.Builder(context).setMessage(R.string.allow_subs_instructions)
                .setNegativeButton(R.string.common_ok_got_it)
                .show()
        }
    }

    /**
     * Builds an insert intent for the calendar provider, with the title resolved from a string
     * resource and the location and begin and end times taken as given.
     */
    private fun addEventToCalendar(data: MyPurchasesCalenderData) {
        context?.let { context ->
            val calIntent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, context.getString(data.titleRes))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, data.location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, data.endTime)

            // Checks that some app handles the insert first, because startActivity would throw
            // ActivityNotFoundException otherwise; without one, a toast is shown.
            if (calIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(calIntent)
            } else {
                Toast.makeText(
                    context,
                    R.string.order_complete_no_calendar_apps,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Opens the vendor inbox for the conversation and order id from the event pair; nothing
     * happens when no context is attached.
     */
    private fun navigateToVendorInbox(conversation: Conversation, orderId: String) {
        context?.let { context ->
            context.startActivity(
                VendorInboxActivity.buildIntent(
                    context = context,
                    conversation = conversation,
                    orderId = orderId
                )
            )
        }
    }

    /**
     * Cancel rebinds the whole list so the row shows its earlier state again. Okay passes the
     * stored quantity, position and action to the view model and then dismisses the dialog.
     */
    private fun showCreateShoppingListDialog(itemToBeAdded: ShoppingListInteractor.ItemActionData) {
        createNewShoppingListFragment.updateListener(object :
            CreateNewShoppingListFragment.CreateDialogListener {
            override fun onCancelClick() {
                adapter.notifyDataSetChanged()
            }

            override fun onOkayClick() {
                detailsViewModel.handleAddItem(
                    itemToBeAdded.quantity,
                    itemToBeAdded.position,
                    itemToBeAdded.itemAction
                )
                createNewShoppingListFragment.onDismissDialog()
            }
        })

        // The dialog is added to the parent fragment manager under a fixed tag.
        createNewShoppingListFragment.show(parentFragmentManager, "ShoppingListFragment")
    }

    /**
     * The error displays itself with the current context and is dropped if the fragment is
     * detached.
     */
    private fun showError(error: MyPurchasesErrorMessage) {
        context?.let { error.display(it) }
    }

    /**
     * overriding from super class [ObserverFragment] to get the layout id
     * @return layout id(Integer) of the layout file
     */
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.my_purchases_details_fragment

    companion object {

        /**
         * Public tag that callers can use when adding or finding this fragment.
         */
        const val FRAGMENT_TAG = "MY PURCHASES DETAILS FRAGMENT"
        /**
         * The title string comes from the purchases module's resources, not the app's.
         */
        @StringRes
        private val FRAGMENT_TITLE_ID = com.taltelin.mobile.mypurchases.R.string.my_purchases_details_title
        /**
         * Log tag used by onOrderLoaded and launchPDP.
         */
        private val TAG = MyPurchasesDetailsFragment::class.java.simpleName

        /**
         * Takes no arguments because the order to show comes through the shared navigation state.
         */
        fun newInstance(): MyPurchasesDetailsFragment {
            return MyPurchasesDetailsFragment()
        }
    }
}

/**
 * A header row is the first item in the RecyclerView, which causes off-by one errors whenever a
 * div is needed by an index. Use this method whenever dealing with positions relative to the
 * backing data
 */
internal fun Int.adjustForHeader(): Int = this - 1
